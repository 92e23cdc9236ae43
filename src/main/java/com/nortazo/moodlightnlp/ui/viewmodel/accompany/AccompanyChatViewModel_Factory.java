/*
 * Builds an AccompanyChatViewModel from an Application and an AccompanyRepository. create stores a
 * provider for each, get resolves both and passes them to newInstance, and newInstance calls the
 * view model's constructor directly.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.repository.AccompanyRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccompanyChatViewModel_Factory implements Factory<AccompanyChatViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AccompanyRepository> accompanyRepositoryProvider;

  private AccompanyChatViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AccompanyRepository> accompanyRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.accompanyRepositoryProvider = accompanyRepositoryProvider;
  }

  /**
   * Every call constructs a new view model; the Application and repository come from their
   * providers, which decide whether those are shared.
   */
  @Override
  public AccompanyChatViewModel get() {
    return newInstance(applicationProvider.get(), accompanyRepositoryProvider.get());
  }

  public static AccompanyChatViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AccompanyRepository> accompanyRepositoryProvider) {
    return new AccompanyChatViewModel_Factory(applicationProvider, accompanyRepositoryProvider);
  }

  /**
   * Takes dependencies that are already resolved, so no provider is involved here.
   */
  public static AccompanyChatViewModel newInstance(Application application,
      AccompanyRepository accompanyRepository) {
    return new AccompanyChatViewModel(application, accompanyRepository);
  }
}
