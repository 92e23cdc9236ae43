/*
 * Builds an AIService for dependency injection. create() keeps the module and a Retrofit provider.
 * Each get() takes a Retrofit from that provider and passes it, with the module, to the static
 * providerAIService.
 */
package com.nortazo.moodlightnlp.domain.remote.network.di;

import com.nortazo.moodlightnlp.domain.remote.network.service.AIService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies AIService by passing a Retrofit from retrofitProvider to the module. This class holds no
 * result, so each get() calls the module again.
 */
public final class ServiceModule_ProviderAIServiceFactory implements Factory<AIService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Private, so instances come only from create().
   */
  private ServiceModule_ProviderAIServiceFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AIService get() {
    return providerAIService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProviderAIServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProviderAIServiceFactory(module, retrofitProvider);
  }

  /**
   * Usable without a factory instance. If the module's providerAIService returns null,
   * checkNotNullFromProvides throws NullPointerException instead of passing the null on.
   */
  public static AIService providerAIService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providerAIService(retrofit));
  }
}
