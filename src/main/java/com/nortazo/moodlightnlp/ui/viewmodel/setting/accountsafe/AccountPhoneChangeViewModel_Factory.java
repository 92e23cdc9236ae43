/*
 * Supplies AccountPhoneChangeViewModel instances to Dagger. It keeps providers for the Application
 * and UserService. Each get() resolves both and passes them to newInstance, which calls the view
 * model's constructor in that argument order. The constructor is private, so a factory is obtained
 * only through create().
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.UserService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountPhoneChangeViewModel_Factory implements Factory<AccountPhoneChangeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserService> userServiceProvider;

  private AccountPhoneChangeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserService> userServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public AccountPhoneChangeViewModel get() {
    // Nothing is cached here: each call fetches both dependencies again and constructs a new view
    // model.
    return newInstance(applicationProvider.get(), userServiceProvider.get());
  }

  public static AccountPhoneChangeViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<UserService> userServiceProvider) {
    return new AccountPhoneChangeViewModel_Factory(applicationProvider, userServiceProvider);
  }

  public static AccountPhoneChangeViewModel newInstance(Application application,
      UserService userService) {
    return new AccountPhoneChangeViewModel(application, userService);
  }
}
