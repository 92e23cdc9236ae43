/*
 * Builds ActivityInviteViewModel instances from an application provider and an activity service
 * provider. The static create method stores both providers. Each get call resolves both providers
 * and passes the values, in constructor order, to newInstance, which calls the constructor
 * directly.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.activity;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.ActivityService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ActivityInviteViewModel_Factory implements Factory<ActivityInviteViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ActivityService> activityServiceProvider;

  private ActivityInviteViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ActivityService> activityServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.activityServiceProvider = activityServiceProvider;
  }

  /**
   * Both providers are resolved anew on each call and nothing is cached here, so whether instances
   * share a service depends on how that provider is scoped.
   */
  @Override
  public ActivityInviteViewModel get() {
    return newInstance(applicationProvider.get(), activityServiceProvider.get());
  }

  public static ActivityInviteViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<ActivityService> activityServiceProvider) {
    return new ActivityInviteViewModel_Factory(applicationProvider, activityServiceProvider);
  }

  /**
   * This is static so code that already holds both dependencies can build the view model without
   * providers.
   */
  public static ActivityInviteViewModel newInstance(Application application,
      ActivityService activityService) {
    return new ActivityInviteViewModel(application, activityService);
  }
}
