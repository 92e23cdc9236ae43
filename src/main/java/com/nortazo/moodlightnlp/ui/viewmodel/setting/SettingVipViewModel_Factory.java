/*
 * Builds SettingVipViewModel from an Application and a UserService held as Dagger providers;
 * create wraps both providers in a new factory, and get resolves them, application first, then
 * passes both to newInstance, which calls the constructor.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.UserService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingVipViewModel_Factory implements Factory<SettingVipViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserService> userServiceProvider;

  private SettingVipViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserService> userServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public SettingVipViewModel get() {
    // Both providers are queried again on each call, so the factory holds no view model between
    // calls.
    return newInstance(applicationProvider.get(), userServiceProvider.get());
  }

  public static SettingVipViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<UserService> userServiceProvider) {
    return new SettingVipViewModel_Factory(applicationProvider, userServiceProvider);
  }

  public static SettingVipViewModel newInstance(Application application,
      UserService userService) {
    return new SettingVipViewModel(application, userService);
  }
}
