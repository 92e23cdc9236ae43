package com.nortazo.moodlightnlp.domain.local.database.di;

import com.nortazo.moodlightnlp.domain.local.database.AppDatabase;
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies BulletDao by handing the module a database from databaseProvider. Nothing is cached here,
 * so each get() runs the module method again.
 */
public final class DaoModule_ProviderBulletDaoFactory implements Factory<BulletDao> {
  private final DaoModule module;

  private final Provider<AppDatabase> databaseProvider;

  private DaoModule_ProviderBulletDaoFactory(DaoModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BulletDao get() {
    return providerBulletDao(module, databaseProvider.get());
  }

  public static DaoModule_ProviderBulletDaoFactory create(DaoModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoModule_ProviderBulletDaoFactory(module, databaseProvider);
  }

  public static BulletDao providerBulletDao(DaoModule instance, AppDatabase database) {
    // A null DAO from the module ends in NullPointerException, never in an injected null.
    return Preconditions.checkNotNullFromProvides(instance.providerBulletDao(database));
  }
}
