/*
 * Builds a CommonService for dependency injection. create() keeps the module and a Retrofit
 * provider. Each get() pulls a Retrofit from that provider and passes it, with the module, to the
 * static providerCommonService.
 */
package com.nortazo.moodlightnlp.domain.remote.network.di;

import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

/**
 * Supplies CommonService by passing a Retrofit from retrofitProvider to the module. This class holds no
 * result, so each get() calls the module again.
 */
public final class ServiceModule_ProviderCommonServiceFactory implements Factory<CommonService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Private, so instances come only from create().
   */
  private ServiceModule_ProviderCommonServiceFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommonService get() {
    return providerCommonService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProviderCommonServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProviderCommonServiceFactory(module, retrofitProvider);
  }

  /**
   * Callable without a factory instance. checkNotNullFromProvides turns a null from the module's
   * providerCommonService into a NullPointerException.
   */
  public static CommonService providerCommonService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providerCommonService(retrofit));
  }
}
