/*
 * Builds SettingAccountSafeViewModel instances for Dagger from an Application provider and a
 * UserService provider. create() wraps the two providers in a new factory. Each get() call reads
 * both providers and hands the values to newInstance(), which calls the ViewModel constructor.
 * Calling newInstance() directly bypasses the providers entirely.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.UserService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingAccountSafeViewModel_Factory implements Factory<SettingAccountSafeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserService> userServiceProvider;

  private SettingAccountSafeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserService> userServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public SettingAccountSafeViewModel get() {
    // Provider values are taken fresh on every call, in argument order. If the application
    // provider throws, the user service is never requested.
    return newInstance(applicationProvider.get(), userServiceProvider.get());
  }

  public static SettingAccountSafeViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<UserService> userServiceProvider) {
    return new SettingAccountSafeViewModel_Factory(applicationProvider, userServiceProvider);
  }

  public static SettingAccountSafeViewModel newInstance(Application application,
      UserService userService) {
    return new SettingAccountSafeViewModel(application, userService);
  }
}
