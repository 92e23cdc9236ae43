/*
 * Builds AnalyzeViewModel objects from three providers, one per constructor argument: Application,
 * AnalyzeRepository and VineService. create() stores the providers, and get() draws a value from
 * each and hands them to newInstance(), which calls the constructor directly.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.VineService;
import com.nortazo.moodlightnlp.domain.repository.AnalyzeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyzeViewModel_Factory implements Factory<AnalyzeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AnalyzeRepository> analyzeRepositoryProvider;

  private final Provider<VineService> vineServiceProvider;

  private AnalyzeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AnalyzeRepository> analyzeRepositoryProvider,
      Provider<VineService> vineServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.analyzeRepositoryProvider = analyzeRepositoryProvider;
    this.vineServiceProvider = vineServiceProvider;
  }

  @Override
  public AnalyzeViewModel get() {
    // Every call asks each provider again, so whether the three dependencies are shared or fresh
    // depends on how those providers are scoped; the argument order must match the constructor's.
    return newInstance(applicationProvider.get(), analyzeRepositoryProvider.get(), vineServiceProvider.get());
  }

  public static AnalyzeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AnalyzeRepository> analyzeRepositoryProvider,
      Provider<VineService> vineServiceProvider) {
    return new AnalyzeViewModel_Factory(applicationProvider, analyzeRepositoryProvider, vineServiceProvider);
  }

  public static AnalyzeViewModel newInstance(Application application,
      AnalyzeRepository analyzeRepository, VineService vineService) {
    return new AnalyzeViewModel(application, analyzeRepository, vineService);
  }
}
