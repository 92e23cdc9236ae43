/*
 * Creates AIReplyViewModel objects for Dagger from an Application provider and a WelcomeRepository
 * provider kept by create. Each get call fetches one value from each provider and passes them to
 * newInstance, which calls the constructor, so every call builds a fresh view model.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.repository.WelcomeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AIReplyViewModel_Factory implements Factory<AIReplyViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<WelcomeRepository> welcomeRepositoryProvider;

  private AIReplyViewModel_Factory(Provider<Application> applicationProvider,
      Provider<WelcomeRepository> welcomeRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.welcomeRepositoryProvider = welcomeRepositoryProvider;
  }

  @Override
  public AIReplyViewModel get() {
    // Argument order follows the constructor: application first, then repository.
    return newInstance(applicationProvider.get(), welcomeRepositoryProvider.get());
  }

  public static AIReplyViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<WelcomeRepository> welcomeRepositoryProvider) {
    return new AIReplyViewModel_Factory(applicationProvider, welcomeRepositoryProvider);
  }

  public static AIReplyViewModel newInstance(Application application,
      WelcomeRepository welcomeRepository) {
    // Public and static, so a caller that already holds both dependencies can build the view model
    // without any providers.
    return new AIReplyViewModel(application, welcomeRepository);
  }
}
