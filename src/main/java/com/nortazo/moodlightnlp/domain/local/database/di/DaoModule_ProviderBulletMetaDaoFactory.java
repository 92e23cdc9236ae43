package com.nortazo.moodlightnlp.domain.local.database.di;

import com.nortazo.moodlightnlp.domain.local.database.AppDatabase;
import com.nortazo.moodlightnlp.domain.local.database.dao.BulletMetaDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies BulletMetaDao by handing the module a database from databaseProvider. Nothing is cached here,
 * so each get() runs the module method again.
 */
public final class DaoModule_ProviderBulletMetaDaoFactory implements Factory<BulletMetaDao> {
  private final DaoModule module;

  private final Provider<AppDatabase> databaseProvider;

  private DaoModule_ProviderBulletMetaDaoFactory(DaoModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BulletMetaDao get() {
    return providerBulletMetaDao(module, databaseProvider.get());
  }

  public static DaoModule_ProviderBulletMetaDaoFactory create(DaoModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoModule_ProviderBulletMetaDaoFactory(module, databaseProvider);
  }

  public static BulletMetaDao providerBulletMetaDao(DaoModule instance, AppDatabase database) {
    // A null DAO from the module ends in NullPointerException, never in an injected null.
    return Preconditions.checkNotNullFromProvides(instance.providerBulletMetaDao(database));
  }
}
