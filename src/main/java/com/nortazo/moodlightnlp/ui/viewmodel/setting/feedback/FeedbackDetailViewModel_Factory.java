/*
 * Builds FeedbackDetailViewModel objects from an Application and a CommonService. create stores
 * the two providers in a factory. get asks each provider for a value and passes both to
 * newInstance, which runs the constructor. newInstance also serves callers that already hold both
 * values and do not need providers.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedbackDetailViewModel_Factory implements Factory<FeedbackDetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonService> commonServiceProvider;

  private FeedbackDetailViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonService> commonServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.commonServiceProvider = commonServiceProvider;
  }

  @Override
  public FeedbackDetailViewModel get() {
    // Both providers are queried on every call, so whether two view models share one CommonService
    // depends on how that provider is scoped.
    return newInstance(applicationProvider.get(), commonServiceProvider.get());
  }

  public static FeedbackDetailViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CommonService> commonServiceProvider) {
    return new FeedbackDetailViewModel_Factory(applicationProvider, commonServiceProvider);
  }

  public static FeedbackDetailViewModel newInstance(Application application,
      CommonService commonService) {
    return new FeedbackDetailViewModel(application, commonService);
  }
}
