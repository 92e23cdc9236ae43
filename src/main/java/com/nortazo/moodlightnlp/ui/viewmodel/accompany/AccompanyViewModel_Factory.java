/*
 * Builds AccompanyViewModel instances from an Application and an AIService. get() reads both
 * providers on every call and passes the values to newInstance, which constructs a new view model.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.AIService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccompanyViewModel_Factory implements Factory<AccompanyViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AIService> aiServiceProvider;

  /**
   * Private, so instances come only from create.
   */
  private AccompanyViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AIService> aiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.aiServiceProvider = aiServiceProvider;
  }

  @Override
  public AccompanyViewModel get() {
    return newInstance(applicationProvider.get(), aiServiceProvider.get());
  }

  public static AccompanyViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AIService> aiServiceProvider) {
    return new AccompanyViewModel_Factory(applicationProvider, aiServiceProvider);
  }

  /**
   * Static, so the view model can be built without providers when both dependencies are at hand.
   */
  public static AccompanyViewModel newInstance(Application application, AIService aiService) {
    return new AccompanyViewModel(application, aiService);
  }
}
