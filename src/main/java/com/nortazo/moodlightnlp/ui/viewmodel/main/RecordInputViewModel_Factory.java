/*
 * Builds RecordInputViewModel instances by reading an Application and a WelcomeRepository from two
 * providers and handing them, in that order, to the view model's constructor. The constructor is
 * private, so create is the way to obtain a factory.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.repository.WelcomeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RecordInputViewModel_Factory implements Factory<RecordInputViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<WelcomeRepository> welcomeRepositoryProvider;

  private RecordInputViewModel_Factory(Provider<Application> applicationProvider,
      Provider<WelcomeRepository> welcomeRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.welcomeRepositoryProvider = welcomeRepositoryProvider;
  }

  @Override
  public RecordInputViewModel get() {
    return newInstance(applicationProvider.get(), welcomeRepositoryProvider.get());
  }

  public static RecordInputViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<WelcomeRepository> welcomeRepositoryProvider) {
    return new RecordInputViewModel_Factory(applicationProvider, welcomeRepositoryProvider);
  }

  /**
   * Callers that already hold both dependencies can construct a view model here directly, without
   * providers.
   */
  public static RecordInputViewModel newInstance(Application application,
      WelcomeRepository welcomeRepository) {
    return new RecordInputViewModel(application, welcomeRepository);
  }
}
