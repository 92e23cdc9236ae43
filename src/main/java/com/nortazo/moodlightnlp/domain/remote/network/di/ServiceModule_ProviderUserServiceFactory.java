/*
 * Builds a UserService for dependency injection. create() stores the module and a Retrofit
 * provider. Each get() requests a Retrofit from the provider and hands it, with the module, to the
 * static providerUserService.
 */
package com.nortazo.moodlightnlp.domain.remote.network.di;

import com.nortazo.moodlightnlp.domain.remote.network.service.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies UserService by passing a Retrofit from retrofitProvider to the module. This class holds no
 * result, so each get() calls the module again.
 */
public final class ServiceModule_ProviderUserServiceFactory implements Factory<UserService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Private, so create() is the only way to get an instance.
   */
  private ServiceModule_ProviderUserServiceFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserService get() {
    return providerUserService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProviderUserServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProviderUserServiceFactory(module, retrofitProvider);
  }

  /**
   * Can be called without a factory instance. A null from the module's providerUserService becomes
   * a NullPointerException through checkNotNullFromProvides.
   */
  public static UserService providerUserService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providerUserService(retrofit));
  }
}
