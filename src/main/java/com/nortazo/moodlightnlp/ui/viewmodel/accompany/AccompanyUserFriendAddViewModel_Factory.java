/*
 * Builds AccompanyUserFriendAddViewModel instances from an Application provider and an
 * AccompanyRepository provider. Each get() reads both providers and passes the values to
 * newInstance, which calls the constructor.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.repository.AccompanyRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccompanyUserFriendAddViewModel_Factory implements Factory<AccompanyUserFriendAddViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AccompanyRepository> accompanyRepositoryProvider;

  /**
   * Private, so instances come only from create.
   */
  private AccompanyUserFriendAddViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AccompanyRepository> accompanyRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.accompanyRepositoryProvider = accompanyRepositoryProvider;
  }

  @Override
  public AccompanyUserFriendAddViewModel get() {
    // A new view model is built on every call, and the arguments follow the constructor's
    // parameter order.
    return newInstance(applicationProvider.get(), accompanyRepositoryProvider.get());
  }

  public static AccompanyUserFriendAddViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<AccompanyRepository> accompanyRepositoryProvider) {
    return new AccompanyUserFriendAddViewModel_Factory(applicationProvider, accompanyRepositoryProvider);
  }

  /**
   * Can be called directly when both dependencies are already at hand.
   */
  public static AccompanyUserFriendAddViewModel newInstance(Application application,
      AccompanyRepository accompanyRepository) {
    return new AccompanyUserFriendAddViewModel(application, accompanyRepository);
  }
}
