/*
 * Builds a VineService for dependency injection. create() keeps the module and a Retrofit
 * provider. Each get() fetches a Retrofit from that provider and passes it, with the module, to
 * the static provideVineService.
 */
package com.nortazo.moodlightnlp.domain.remote.network.di;

import com.nortazo.moodlightnlp.domain.remote.network.service.VineService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies VineService by passing a Retrofit from retrofitProvider to the module. This class holds no
 * result, so each get() calls the module again.
 */
public final class ServiceModule_ProvideVineServiceFactory implements Factory<VineService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Private, so create() is the only way to get an instance.
   */
  private ServiceModule_ProvideVineServiceFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VineService get() {
    return provideVineService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideVineServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideVineServiceFactory(module, retrofitProvider);
  }

  /**
   * Can be called without a factory instance. checkNotNullFromProvides throws NullPointerException
   * when the module's provideVineService returns null.
   */
  public static VineService provideVineService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideVineService(retrofit));
  }
}
