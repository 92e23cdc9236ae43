/*
 * Builds WeeklyLetterViewModel from two providers, one for the Application and one for the
 * AnalyzeRepository. create() stores both providers, get() draws a value from each and passes them
 * to newInstance(), and newInstance() invokes the constructor directly when the caller already
 * holds both values.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.repository.AnalyzeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WeeklyLetterViewModel_Factory implements Factory<WeeklyLetterViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AnalyzeRepository> analyzeRepositoryProvider;

  private WeeklyLetterViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AnalyzeRepository> analyzeRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.analyzeRepositoryProvider = analyzeRepositoryProvider;
  }

  @Override
  public WeeklyLetterViewModel get() {
    // Each call re-queries both providers, so sharing of the application and repository follows
    // their scoping; the argument order matches the constructor's.
    return newInstance(applicationProvider.get(), analyzeRepositoryProvider.get());
  }

  public static WeeklyLetterViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AnalyzeRepository> analyzeRepositoryProvider) {
    return new WeeklyLetterViewModel_Factory(applicationProvider, analyzeRepositoryProvider);
  }

  public static WeeklyLetterViewModel newInstance(Application application,
      AnalyzeRepository analyzeRepository) {
    return new WeeklyLetterViewModel(application, analyzeRepository);
  }
}
