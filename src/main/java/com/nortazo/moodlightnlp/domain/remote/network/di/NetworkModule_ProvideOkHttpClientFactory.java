/*
 * Builds an OkHttpClient for dependency injection. create() stores the module and two interceptor
 * providers. Each get() asks both providers for an interceptor and passes them to the static
 * provideOkHttpClient, which calls the module and rejects a null result.
 */
package com.nortazo.moodlightnlp.domain.remote.network.di;

import com.nortazo.moodlightnlp.domain.remote.network.interceptor.HeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies OkHttpClient by handing the module both interceptors from their providers. Nothing is
 * cached here, so each get() builds a new client.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  /**
   * Private, so create() is the only way to get an instance.
   */
  private NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so on every call the logging interceptor is
    // requested before the header interceptor.
    return provideOkHttpClient(module, httpLoggingInterceptorProvider.get(), headerInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, httpLoggingInterceptorProvider, headerInterceptorProvider);
  }

  /**
   * Static, so code that already holds a module and both interceptors can build a client without a
   * factory instance. checkNotNullFromProvides throws NullPointerException if the module's
   * provideOkHttpClient returns null.
   */
  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor httpLoggingInterceptor, HeaderInterceptor headerInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(httpLoggingInterceptor, headerInterceptor));
  }
}
