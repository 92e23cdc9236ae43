/*
 * Builds VineEventSelectViewModel instances for dependency injection: create() stores providers
 * for the application and the Vine service, and each get() call reads both and passes them to
 * newInstance, which runs the constructor.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.VineService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VineEventSelectViewModel_Factory implements Factory<VineEventSelectViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VineService> vineServiceProvider;

  private VineEventSelectViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VineService> vineServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.vineServiceProvider = vineServiceProvider;
  }

  @Override
  public VineEventSelectViewModel get() {
    // Providers are read at call time, not when the factory is built, so each call yields a
    // separate view model made from whatever the providers return then.
    return newInstance(applicationProvider.get(), vineServiceProvider.get());
  }

  public static VineEventSelectViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<VineService> vineServiceProvider) {
    return new VineEventSelectViewModel_Factory(applicationProvider, vineServiceProvider);
  }

  public static VineEventSelectViewModel newInstance(Application application,
      VineService vineService) {
    return new VineEventSelectViewModel(application, vineService);
  }
}
