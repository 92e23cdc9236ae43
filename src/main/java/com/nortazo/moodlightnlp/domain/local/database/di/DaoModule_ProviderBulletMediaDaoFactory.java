package com.nortazo.moodlightnlp.domain.local.database.di;

import com.nortazo.moodlightnlp.domain.local.database.AppDatabase;
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMediaDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies BulletMediaDao by handing the module a database from databaseProvider. Nothing is cached here,
 * so each get() runs the module method again.
 */
public final class DaoModule_ProviderBulletMediaDaoFactory implements Factory<BulletMediaDao> {
  private final DaoModule module;

  private final Provider<AppDatabase> databaseProvider;

  private DaoModule_ProviderBulletMediaDaoFactory(DaoModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BulletMediaDao get() {
    return providerBulletMediaDao(module, databaseProvider.get());
  }

  public static DaoModule_ProviderBulletMediaDaoFactory create(DaoModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoModule_ProviderBulletMediaDaoFactory(module, databaseProvider);
  }

  public static BulletMediaDao providerBulletMediaDao(DaoModule instance, AppDatabase database) {
    // A null DAO from the module ends in NullPointerException, never in an injected null.
    return Preconditions.checkNotNullFromProvides(instance.providerBulletMediaDao(database));
  }
}
