/*
 * Builds NameInputViewModel instances by reading an Application, a UserService and a UserUseCase
 * from three providers and passing them to the view model's constructor in that order. The
 * dependency graph gets a factory through create, then calls get each time it needs a view model.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.UserService;
import com.nortazo.moodlightnlp.domain.usecase.UserUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NameInputViewModel_Factory implements Factory<NameInputViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private NameInputViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserService> userServiceProvider, Provider<UserUseCase> userUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.userServiceProvider = userServiceProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  /**
   * Each call queries every provider again and constructs a new view model, so whether the
   * dependencies are shared depends on how those providers are scoped. This factory caches
   * nothing.
   */
  @Override
  public NameInputViewModel get() {
    return newInstance(applicationProvider.get(), userServiceProvider.get(), userUseCaseProvider.get());
  }

  public static NameInputViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<UserService> userServiceProvider, Provider<UserUseCase> userUseCaseProvider) {
    return new NameInputViewModel_Factory(applicationProvider, userServiceProvider, userUseCaseProvider);
  }

  public static NameInputViewModel newInstance(Application application, UserService userService,
      UserUseCase userUseCase) {
    return new NameInputViewModel(application, userService, userUseCase);
  }
}
