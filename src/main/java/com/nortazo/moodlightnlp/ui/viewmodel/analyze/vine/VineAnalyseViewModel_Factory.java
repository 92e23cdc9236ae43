/*
 * Builds VineAnalyseViewModel instances for dependency injection: create() stores one provider per
 * constructor argument, and each get() call reads both providers and passes the values to
 * newInstance, which runs the constructor.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.VineService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VineAnalyseViewModel_Factory implements Factory<VineAnalyseViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VineService> vineServiceProvider;

  private VineAnalyseViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VineService> vineServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.vineServiceProvider = vineServiceProvider;
  }

  @Override
  public VineAnalyseViewModel get() {
    // Providers are read at call time, not when the factory is built, so each call yields a new
    // view model made from whatever the providers return at that moment.
    return newInstance(applicationProvider.get(), vineServiceProvider.get());
  }

  public static VineAnalyseViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<VineService> vineServiceProvider) {
    return new VineAnalyseViewModel_Factory(applicationProvider, vineServiceProvider);
  }

  public static VineAnalyseViewModel newInstance(Application application,
      VineService vineService) {
    return new VineAnalyseViewModel(application, vineService);
  }
}
