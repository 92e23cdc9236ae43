/*
 * Creates MainViewModel objects for Dagger from an Application provider and a VineService provider
 * stored by create. Each get call reads both providers and hands the values to newInstance, which
 * runs the constructor, so every call builds a new view model.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.VineService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VineService> vineServiceProvider;

  private MainViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VineService> vineServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.vineServiceProvider = vineServiceProvider;
  }

  @Override
  public MainViewModel get() {
    // Values are fetched per call, not when the factory is constructed.
    return newInstance(applicationProvider.get(), vineServiceProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<VineService> vineServiceProvider) {
    return new MainViewModel_Factory(applicationProvider, vineServiceProvider);
  }

  public static MainViewModel newInstance(Application application, VineService vineService) {
    return new MainViewModel(application, vineService);
  }
}
