/*
 * Builds an ActivityService for dependency injection. create() stores the module and a Retrofit
 * provider. Each get() requests a Retrofit from the provider and hands it, with the module, to the
 * static providerActivityService.
 */
package com.nortazo.moodlightnlp.domain.remote.network.di;

import com.nortazo.moodlightnlp.domain.remote.network.service.ActivityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies ActivityService by passing a Retrofit from retrofitProvider to the module. This class holds no
 * result, so each get() calls the module again.
 */
public final class ServiceModule_ProviderActivityServiceFactory implements Factory<ActivityService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Private, so create() is the only way to get an instance.
   */
  private ServiceModule_ProviderActivityServiceFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ActivityService get() {
    return providerActivityService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProviderActivityServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProviderActivityServiceFactory(module, retrofitProvider);
  }

  /**
   * Static, so code holding a module and a Retrofit can get the service without a factory
   * instance. A null from the module throws NullPointerException.
   */
  public static ActivityService providerActivityService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providerActivityService(retrofit));
  }
}
