package com.nortazo.moodlightnlp.domain.remote.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies HttpLoggingInterceptor from the module alone, whose method takes no arguments. Nothing is
 * cached here, so each get() runs the module method again.
 */
public final class NetworkModule_ProviderLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  private NetworkModule_ProviderLoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return providerLoggingInterceptor(module);
  }

  public static NetworkModule_ProviderLoggingInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProviderLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor providerLoggingInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerLoggingInterceptor());
  }
}
