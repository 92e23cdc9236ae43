package com.nortazo.moodlightnlp.domain.remote.network.di;

import com.nortazo.moodlightnlp.domain.remote.network.interceptor.HeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies HeaderInterceptor from the module alone, whose method takes no arguments. Nothing is
 * cached here, so each get() runs the module method again.
 */
public final class NetworkModule_ProviderHeaderInterceptorFactory implements Factory<HeaderInterceptor> {
  private final NetworkModule module;

  private NetworkModule_ProviderHeaderInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HeaderInterceptor get() {
    return providerHeaderInterceptor(module);
  }

  public static NetworkModule_ProviderHeaderInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProviderHeaderInterceptorFactory(module);
  }

  public static HeaderInterceptor providerHeaderInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providerHeaderInterceptor());
  }
}
