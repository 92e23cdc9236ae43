package com.nortazo.moodlightnlp.domain.local.database.di;

import com.nortazo.moodlightnlp.domain.local.database.AppDatabase;
import com.nortazo.moodlightnlp.domain.local.database.dao.AIFriendDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies AIFriendDao by handing the module a database from databaseProvider. Nothing is cached here,
 * so each get() runs the module method again.
 */
public final class DaoModule_ProviderAIFriendDaoFactory implements Factory<AIFriendDao> {
  private final DaoModule module;

  private final Provider<AppDatabase> databaseProvider;

  private DaoModule_ProviderAIFriendDaoFactory(DaoModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AIFriendDao get() {
    return providerAIFriendDao(module, databaseProvider.get());
  }

  public static DaoModule_ProviderAIFriendDaoFactory create(DaoModule module,
      Provider<AppDatabase> databaseProvider) {
    return new DaoModule_ProviderAIFriendDaoFactory(module, databaseProvider);
  }

  public static AIFriendDao providerAIFriendDao(DaoModule instance, AppDatabase database) {
    // A null DAO from the module ends in NullPointerException, never in an injected null.
    return Preconditions.checkNotNullFromProvides(instance.providerAIFriendDao(database));
  }
}
