/*
 * Builds a FriendService for dependency injection. create() stores the module and a Retrofit
 * provider. Each get() takes a Retrofit from that provider and passes it, with the module, to the
 * static providerFriendService.
 */
package com.nortazo.moodlightnlp.domain.remote.network.di;

import com.nortazo.moodlightnlp.domain.remote.network.service.FriendService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies FriendService by passing a Retrofit from retrofitProvider to the module. This class holds no
 * result, so each get() calls the module again.
 */
public final class ServiceModule_ProviderFriendServiceFactory implements Factory<FriendService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Private, so create() is the only way to get an instance.
   */
  private ServiceModule_ProviderFriendServiceFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FriendService get() {
    return providerFriendService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProviderFriendServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProviderFriendServiceFactory(module, retrofitProvider);
  }

  /**
   * Static, so code holding a module and a Retrofit can use it without a factory instance. A null
   * result from the module throws NullPointerException.
   */
  public static FriendService providerFriendService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providerFriendService(retrofit));
  }
}
