package com.nortazo.moodlightnlp.domain.local.database.di;

import com.nortazo.moodlightnlp.domain.local.database.AppDatabase;
import com.nortazo.moodlightnlp.domain.local.database.dao.CrystalDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies CrystalDao by handing the module a database from databaseProvider. Nothing is cached here,
 * so each get() runs the module method again.
 */
public final class DaoModule_ProviderCrystalDaoFactory implements Factory<CrystalDao> {
  private final DaoModule module;

  private final Provider<AppDatabase> databaseProvider;

  private DaoModule_ProviderCrystalDaoFactory(DaoModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CrystalDao get() {
    return providerCrystalDao(module, databaseProvider.get());
  }

  public static DaoModule_ProviderCrystalDaoFactory create(DaoModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoModule_ProviderCrystalDaoFactory(module, databaseProvider);
  }

  public static CrystalDao providerCrystalDao(DaoModule instance, AppDatabase database) {
    // A null DAO from the module ends in NullPointerException, never in an injected null.
    return Preconditions.checkNotNullFromProvides(instance.providerCrystalDao(database));
  }
}
