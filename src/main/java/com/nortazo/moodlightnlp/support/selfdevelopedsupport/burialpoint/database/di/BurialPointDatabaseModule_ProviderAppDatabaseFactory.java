/*
 * Supplies a BurialPointDatabase by taking a Context from its provider and passing it to the
 * module's providerAppDatabase method. create wraps a module and a context provider, get resolves
 * the Context, and the static method makes the module call and checks the result for null.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.di;

import android.content.Context;

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.BurialPointDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BurialPointDatabaseModule_ProviderAppDatabaseFactory implements Factory<BurialPointDatabase> {
  private final BurialPointDatabaseModule module;

  private final Provider<Context> contextProvider;

  private BurialPointDatabaseModule_ProviderAppDatabaseFactory(
      BurialPointDatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is fetched on every call, so whether one database is shared depends on how this
   * factory is scoped by its user.
   */
  @Override
  public BurialPointDatabase get() {
    return providerAppDatabase(module, contextProvider.get());
  }

  public static BurialPointDatabaseModule_ProviderAppDatabaseFactory create(
      BurialPointDatabaseModule module, Provider<Context> contextProvider) {
    return new BurialPointDatabaseModule_ProviderAppDatabaseFactory(module, contextProvider);
  }

  public static BurialPointDatabase providerAppDatabase(BurialPointDatabaseModule instance,
      Context context) {
    // A null database from the module ends here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providerAppDatabase(context));
  }
}
