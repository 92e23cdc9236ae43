/*
 * Creates AIFriendSelectViewModel objects for Dagger: create stores an Application provider and a
 * WelcomeRepository provider, and each get call asks both for a value and hands them to
 * newInstance, which runs the constructor. Since construction happens inside get, every call
 * returns a new view model, not a cached one.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.repository.WelcomeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AIFriendSelectViewModel_Factory implements Factory<AIFriendSelectViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<WelcomeRepository> welcomeRepositoryProvider;

  private AIFriendSelectViewModel_Factory(Provider<Application> applicationProvider,
      Provider<WelcomeRepository> welcomeRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.welcomeRepositoryProvider = welcomeRepositoryProvider;
  }

  @Override
  public AIFriendSelectViewModel get() {
    // Both providers are read here rather than in the constructor, so their values are resolved
    // anew on each call.
    return newInstance(applicationProvider.get(), welcomeRepositoryProvider.get());
  }

  public static AIFriendSelectViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<WelcomeRepository> welcomeRepositoryProvider) {
    return new AIFriendSelectViewModel_Factory(applicationProvider, welcomeRepositoryProvider);
  }

  public static AIFriendSelectViewModel newInstance(Application application,
      WelcomeRepository welcomeRepository) {
    return new AIFriendSelectViewModel(application, welcomeRepository);
  }
}
