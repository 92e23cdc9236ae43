/*
 * Builds VineDetailViewModel instances for dependency injection: create() stores providers for the
 * application and the Vine service, and each get() call reads both and passes them to newInstance,
 * which runs the constructor.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.VineService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VineDetailViewModel_Factory implements Factory<VineDetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VineService> vineServiceProvider;

  private VineDetailViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VineService> vineServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.vineServiceProvider = vineServiceProvider;
  }

  @Override
  public VineDetailViewModel get() {
    // Providers are read at call time, not when the factory is built, so each call yields a new
    // view model made from whatever the providers return then.
    return newInstance(applicationProvider.get(), vineServiceProvider.get());
  }

  public static VineDetailViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<VineService> vineServiceProvider) {
    return new VineDetailViewModel_Factory(applicationProvider, vineServiceProvider);
  }

  public static VineDetailViewModel newInstance(Application application,
      VineService vineService) {
    return new VineDetailViewModel(application, vineService);
  }
}
