/*
 * Supplies a BurialPointService by taking a Retrofit instance from its provider and passing it to
 * the module's providerBurialPointService method. create wraps a module and a Retrofit provider,
 * get resolves Retrofit, and the static method makes the module call and checks the result for
 * null.
 */
package com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.di;

import com.nortazo.moodlightnlp.support.selfdevelopedsupport.burialpoint.network.service.BurialPointService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class BurialPointServiceModule_ProviderBurialPointServiceFactory implements Factory<BurialPointService> {
  private final BurialPointServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  private BurialPointServiceModule_ProviderBurialPointServiceFactory(
      BurialPointServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Retrofit is fetched on every call, so whether one service instance is shared is decided
   * outside this factory.
   */
  @Override
  public BurialPointService get() {
    return providerBurialPointService(module, retrofitProvider.get());
  }

  public static BurialPointServiceModule_ProviderBurialPointServiceFactory create(
      BurialPointServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new BurialPointServiceModule_ProviderBurialPointServiceFactory(module, retrofitProvider);
  }

  public static BurialPointService providerBurialPointService(BurialPointServiceModule instance,
      Retrofit retrofit) {
    // A null service from the module ends here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providerBurialPointService(retrofit));
  }
}
