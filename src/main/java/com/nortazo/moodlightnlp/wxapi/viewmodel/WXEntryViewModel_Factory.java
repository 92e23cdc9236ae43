/*
 * Dagger factory that builds a WXEntryViewModel from a Retrofit instance taken from a Provider.
 * create stores the provider, and each get call fetches Retrofit from it and hands it to
 * newInstance, so every call makes a new view model.
 */
package com.nortazo.moodlightnlp.wxapi.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class WXEntryViewModel_Factory implements Factory<WXEntryViewModel> {
  private final Provider<Retrofit> retrofitProvider;

  private WXEntryViewModel_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WXEntryViewModel get() {
    return newInstance(retrofitProvider.get());
  }

  public static WXEntryViewModel_Factory create(Provider<Retrofit> retrofitProvider) {
    return new WXEntryViewModel_Factory(retrofitProvider);
  }

  public static WXEntryViewModel newInstance(Retrofit retrofit) {
    return new WXEntryViewModel(retrofit);
  }
}
