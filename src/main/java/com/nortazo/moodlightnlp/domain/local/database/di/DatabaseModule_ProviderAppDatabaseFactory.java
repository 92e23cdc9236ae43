/*
 * Dagger factory for AppDatabase. create() stores the module and a Context provider, and get()
 * takes a fresh Context from that provider. It then hands the Context to the static
 * providerAppDatabase, which calls the module and checks the result before returning it.
 */
package com.nortazo.moodlightnlp.domain.local.database.di;

import android.content.Context;

import com.nortazo.moodlightnlp.domain.local.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies AppDatabase by passing a Context from contextProvider to the module. Each get() calls
 * the module again, because nothing is cached here.
 */
public final class DatabaseModule_ProviderAppDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  /**
   * Private, so the only way to build this factory is through create().
   */
  private DatabaseModule_ProviderAppDatabaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return providerAppDatabase(module, contextProvider.get());
  }

  public static DatabaseModule_ProviderAppDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProviderAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase providerAppDatabase(DatabaseModule instance, Context context) {
    // A null database from the module ends in a NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.providerAppDatabase(context));
  }
}
