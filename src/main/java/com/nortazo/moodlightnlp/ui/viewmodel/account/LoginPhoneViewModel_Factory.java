/*
 * Builds LoginPhoneViewModel instances from five dependency providers. The static create method
 * stores the providers in final fields. Each get call then pulls one value from every provider and
 * hands them to newInstance, which calls the view model constructor directly. The factory keeps no
 * state beyond those providers, so it can be asked for view models any number of times.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.account;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.UserService;
import com.nortazo.moodlightnlp.domain.repository.LauncherRepository;
import com.nortazo.moodlightnlp.domain.repository.WelcomeRepository;
import com.nortazo.moodlightnlp.domain.usecase.UserUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoginPhoneViewModel_Factory implements Factory<LoginPhoneViewModel> {
  /**
   * The provider fields are read only in get. The argument order there must match the constructor
   * order: application, user service, use case, welcome repository, launcher repository.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<WelcomeRepository> welcomeRepositoryProvider;

  private final Provider<LauncherRepository> launcherRepositoryProvider;

  private LoginPhoneViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserService> userServiceProvider, Provider<UserUseCase> userUseCaseProvider,
      Provider<WelcomeRepository> welcomeRepositoryProvider,
      Provider<LauncherRepository> launcherRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.userServiceProvider = userServiceProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.welcomeRepositoryProvider = welcomeRepositoryProvider;
    this.launcherRepositoryProvider = launcherRepositoryProvider;
  }

  /**
   * Every call resolves each provider again and caches nothing here. Whether two view models share
   * a dependency depends on how that provider is scoped.
   */
  @Override
  public LoginPhoneViewModel get() {
    return newInstance(applicationProvider.get(), userServiceProvider.get(), userUseCaseProvider.get(), welcomeRepositoryProvider.get(), launcherRepositoryProvider.get());
  }

  public static LoginPhoneViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<UserService> userServiceProvider, Provider<UserUseCase> userUseCaseProvider,
      Provider<WelcomeRepository> welcomeRepositoryProvider,
      Provider<LauncherRepository> launcherRepositoryProvider) {
    return new LoginPhoneViewModel_Factory(applicationProvider, userServiceProvider, userUseCaseProvider, welcomeRepositoryProvider, launcherRepositoryProvider);
  }

  /**
   * This is static so code that already holds resolved dependencies can build the view model
   * without any providers.
   */
  public static LoginPhoneViewModel newInstance(Application application,
      UserService userService, UserUseCase userUseCase, WelcomeRepository welcomeRepository,
      LauncherRepository launcherRepository) {
    return new LoginPhoneViewModel(application, userService, userUseCase, welcomeRepository, launcherRepository);
  }
}
