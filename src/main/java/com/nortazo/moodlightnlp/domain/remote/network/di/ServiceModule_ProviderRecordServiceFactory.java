/*
 * Builds a BulletService for dependency injection through the module's providerRecordService.
 * create() keeps the module and a Retrofit provider, and each get() passes a freshly requested
 * Retrofit to that module method.
 */
package com.nortazo.moodlightnlp.domain.remote.network.di;

import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies BulletService by passing a Retrofit from retrofitProvider to the module. This class holds no
 * result, so each get() calls the module again.
 */
public final class ServiceModule_ProviderRecordServiceFactory implements Factory<BulletService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Private, so instances come only from create().
   */
  private ServiceModule_ProviderRecordServiceFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BulletService get() {
    return providerRecordService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProviderRecordServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProviderRecordServiceFactory(module, retrofitProvider);
  }

  /**
   * The result type is BulletService, whatever the method name says. checkNotNullFromProvides
   * throws NullPointerException if the module returns null.
   */
  public static BulletService providerRecordService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providerRecordService(retrofit));
  }
}
