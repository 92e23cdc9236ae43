/*
 * Creates MainActivityViewModel objects for Dagger from three providers held since create:
 * Application, MainRepository and AIService. Each get call draws one value from each provider and
 * passes them to newInstance, which calls the constructor, so no instance is reused across calls.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.AIService;
import com.nortazo.moodlightnlp.domain.repository.MainRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MainRepository> mainRepositoryProvider;

  private final Provider<AIService> aIServiceProvider;

  private MainActivityViewModel_Factory(Provider<Application> applicationProvider,
      Provider<MainRepository> mainRepositoryProvider, Provider<AIService> aIServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.aIServiceProvider = aIServiceProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried in constructor order
    // each time.
    return newInstance(applicationProvider.get(), mainRepositoryProvider.get(), aIServiceProvider.get());
  }

  public static MainActivityViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<MainRepository> mainRepositoryProvider, Provider<AIService> aIServiceProvider) {
    return new MainActivityViewModel_Factory(applicationProvider, mainRepositoryProvider, aIServiceProvider);
  }

  public static MainActivityViewModel newInstance(Application application,
      MainRepository mainRepository, AIService aIService) {
    // Public and static, so code that already has the three dependencies can build the view model
    // without providers.
    return new MainActivityViewModel(application, mainRepository, aIService);
  }
}
