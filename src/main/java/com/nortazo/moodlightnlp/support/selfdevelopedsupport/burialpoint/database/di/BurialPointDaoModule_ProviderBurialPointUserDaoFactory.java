/*
 * Supplies a BurialPointUserDao by taking a BurialPointDatabase from its provider and handing it
 * to the module's providerBurialPointUserDao method. create wraps a module and a database
 * provider, get resolves the database, and the static method makes the module call and checks the
 * result for null.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.di;

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.BurialPointDatabase;
import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.database.dao.BurialPointUserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BurialPointDaoModule_ProviderBurialPointUserDaoFactory implements Factory<BurialPointUserDao> {
  private final BurialPointDaoModule module;

  private final Provider<BurialPointDatabase> databaseProvider;

  private BurialPointDaoModule_ProviderBurialPointUserDaoFactory(
      BurialPointDaoModule module, Provider<BurialPointDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * The database is requested from its provider on every call rather than held here, so whether
   * the same database is reused is decided by that provider.
   */
  @Override
  public BurialPointUserDao get() {
    return providerBurialPointUserDao(module, databaseProvider.get());
  }

  public static BurialPointDaoModule_ProviderBurialPointUserDaoFactory create(
      BurialPointDaoModule module, Provider<BurialPointDatabase> databaseProvider) {
    return new BurialPointDaoModule_ProviderBurialPointUserDaoFactory(module, databaseProvider);
  }

  public static BurialPointUserDao providerBurialPointUserDao(BurialPointDaoModule instance,
      BurialPointDatabase database) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.providerBurialPointUserDao(database));
  }
}
