/*
 * Builds FeedbackListViewModel objects from an Application and a CommonService. The factory keeps
 * the two providers given to create. Each get call reads both providers and forwards the values to
 * newInstance, which runs the constructor. newInstance can be called directly when the values are
 * already available.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedbackListViewModel_Factory implements Factory<FeedbackListViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonService> commonServiceProvider;

  private FeedbackListViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonService> commonServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.commonServiceProvider = commonServiceProvider;
  }

  @Override
  public FeedbackListViewModel get() {
    // The values are fetched in constructor order, Application first, and are not cached between
    // calls.
    return newInstance(applicationProvider.get(), commonServiceProvider.get());
  }

  public static FeedbackListViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CommonService> commonServiceProvider) {
    return new FeedbackListViewModel_Factory(applicationProvider, commonServiceProvider);
  }

  public static FeedbackListViewModel newInstance(Application application,
      CommonService commonService) {
    return new FeedbackListViewModel(application, commonService);
  }
}
