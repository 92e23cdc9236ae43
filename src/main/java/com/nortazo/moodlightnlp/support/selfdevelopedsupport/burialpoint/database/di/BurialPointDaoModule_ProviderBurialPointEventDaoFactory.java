/*
 * Supplies a BurialPointEventDao by taking a BurialPointDatabase from its provider and handing it
 * to the module's providerBurialPointEventDao method. create wraps a module and a database
 * provider, get resolves the database, and the static method makes the module call and checks the
 * result for null.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.di;

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.BurialPointDatabase;
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao.BurialPointEventDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BurialPointDaoModule_ProviderBurialPointEventDaoFactory implements Factory<BurialPointEventDao> {
  private final BurialPointDaoModule module;

  private final Provider<BurialPointDatabase> databaseProvider;

  private BurialPointDaoModule_ProviderBurialPointEventDaoFactory(
      BurialPointDaoModule module, Provider<BurialPointDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * The database is requested from its provider on every call rather than held here, so whether
   * the same database is reused is decided by that provider.
   */
  @Override
  public BurialPointEventDao get() {
    return providerBurialPointEventDao(module, databaseProvider.get());
  }

  public static BurialPointDaoModule_ProviderBurialPointEventDaoFactory create(
      BurialPointDaoModule module, Provider<BurialPointDatabase> databaseProvider) {
    return new BurialPointDaoModule_ProviderBurialPointEventDaoFactory(module, databaseProvider);
  }

  public static BurialPointEventDao providerBurialPointEventDao(BurialPointDaoModule instance,
      BurialPointDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.providerBurialPointEventDao(database));
  }
}
