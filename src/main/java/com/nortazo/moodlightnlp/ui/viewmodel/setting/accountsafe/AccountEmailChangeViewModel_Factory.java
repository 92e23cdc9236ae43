/*
 * Supplies AccountEmailChangeViewModel instances to Dagger. It holds providers for the Application
 * and UserService. Each get() resolves both and hands them to newInstance, which invokes the view
 * model's constructor with the application first. Callers obtain a factory through create(), since
 * the constructor is private.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.UserService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountEmailChangeViewModel_Factory implements Factory<AccountEmailChangeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserService> userServiceProvider;

  private AccountEmailChangeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserService> userServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public AccountEmailChangeViewModel get() {
    // The providers are queried on every call, so two get() calls produce two distinct view
    // models.
    return newInstance(applicationProvider.get(), userServiceProvider.get());
  }

  public static AccountEmailChangeViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<UserService> userServiceProvider) {
    return new AccountEmailChangeViewModel_Factory(applicationProvider, userServiceProvider);
  }

  public static AccountEmailChangeViewModel newInstance(Application application,
      UserService userService) {
    return new AccountEmailChangeViewModel(application, userService);
  }
}
