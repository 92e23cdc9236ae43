/*
 * Builds AccompanyInfoViewModel instances for Dagger. create wraps five providers in a factory.
 * Each get() call asks every provider for a value and passes the values to newInstance, which
 * calls the view-model constructor. The factory holds no state beyond the providers, so each get()
 * returns a new view model. Whether its dependencies are shared between view models depends on how
 * the providers are bound.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.AIService;
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService;
import com.nortazo.moodlightnlp.domain.repository.AccompanyRepository;
import com.nortazo.moodlightnlp.domain.usecase.UserUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccompanyInfoViewModel_Factory implements Factory<AccompanyInfoViewModel> {
  /**
   * Providers are kept rather than values, so dependencies are resolved on each get() and not when
   * the factory is built.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<AccompanyRepository> accompanyRepositoryProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<AIService> aiServiceProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  /**
   * Private, so create is the only way to obtain a factory.
   */
  private AccompanyInfoViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AccompanyRepository> accompanyRepositoryProvider,
      Provider<UserService> userServiceProvider, Provider<AIService> aiServiceProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.accompanyRepositoryProvider = accompanyRepositoryProvider;
    this.userServiceProvider = userServiceProvider;
    this.aiServiceProvider = aiServiceProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public AccompanyInfoViewModel get() {
    // Arguments are pulled in constructor order, and any reordering here must match the parameter
    // list of newInstance.
    return newInstance(applicationProvider.get(), accompanyRepositoryProvider.get(), userServiceProvider.get(), aiServiceProvider.get(), userUseCaseProvider.get());
  }

  public static AccompanyInfoViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AccompanyRepository> accompanyRepositoryProvider,
      Provider<UserService> userServiceProvider, Provider<AIService> aiServiceProvider,
      Provider<UserUseCase> userUseCaseProvider) {
    return new AccompanyInfoViewModel_Factory(applicationProvider, accompanyRepositoryProvider, userServiceProvider, aiServiceProvider, userUseCaseProvider);
  }

  public static AccompanyInfoViewModel newInstance(Application application,
      AccompanyRepository accompanyRepository, UserService userService, AIService aiService,
      UserUseCase userUseCase) {
    return new AccompanyInfoViewModel(application, accompanyRepository, userService, aiService, userUseCase);
  }
}
