/*
 * Builds an AccompanyCommunicationViewModel from an Application and an AccompanyRepository. create
 * stores a provider for each, get resolves both and passes them to newInstance, and newInstance
 * calls the view model's constructor directly.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.repository.AccompanyRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccompanyCommunicationViewModel_Factory implements Factory<AccompanyCommunicationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AccompanyRepository> accompanyRepositoryProvider;

  private AccompanyCommunicationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AccompanyRepository> accompanyRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.accompanyRepositoryProvider = accompanyRepositoryProvider;
  }

  /**
   * Every call constructs a new view model; the Application and repository come from their
   * providers, which decide whether those are shared.
   */
  @Override
  public AccompanyCommunicationViewModel get() {
    return newInstance(applicationProvider.get(), accompanyRepositoryProvider.get());
  }

  public static AccompanyCommunicationViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<AccompanyRepository> accompanyRepositoryProvider) {
    return new AccompanyCommunicationViewModel_Factory(applicationProvider, accompanyRepositoryProvider);
  }

  /**
   * Takes dependencies that are already resolved, so no provider is involved at this step.
   */
  public static AccompanyCommunicationViewModel newInstance(Application application,
      AccompanyRepository accompanyRepository) {
    return new AccompanyCommunicationViewModel(application, accompanyRepository);
  }
}
