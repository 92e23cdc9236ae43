/*
 * Builds VineLauncherViewModel instances for dependency injection: create() stores providers for
 * the application, the Vine service and the analyze repository, and each get() call reads all
 * three and hands them to newInstance in constructor order.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.VineService;
import com.nortazo.moodlightnlp.domain.repository.AnalyzeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VineLauncherViewModel_Factory implements Factory<VineLauncherViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VineService> vineServiceProvider;

  private final Provider<AnalyzeRepository> analyzeRepositoryProvider;

  private VineLauncherViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VineService> vineServiceProvider,
      Provider<AnalyzeRepository> analyzeRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.vineServiceProvider = vineServiceProvider;
    this.analyzeRepositoryProvider = analyzeRepositoryProvider;
  }

  @Override
  public VineLauncherViewModel get() {
    // Providers are read per call rather than once, so every get() builds a separate view model
    // from whatever the three providers return at that moment.
    return newInstance(applicationProvider.get(), vineServiceProvider.get(), analyzeRepositoryProvider.get());
  }

  public static VineLauncherViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<VineService> vineServiceProvider,
      Provider<AnalyzeRepository> analyzeRepositoryProvider) {
    return new VineLauncherViewModel_Factory(applicationProvider, vineServiceProvider, analyzeRepositoryProvider);
  }

  /**
   * Takes dependencies that are already resolved, so callers can build the view model directly
   * without providers; the argument order must match the constructor's application, service,
   * repository order.
   */
  public static VineLauncherViewModel newInstance(Application application,
      VineService vineService, AnalyzeRepository analyzeRepository) {
    return new VineLauncherViewModel(application, vineService, analyzeRepository);
  }
}
