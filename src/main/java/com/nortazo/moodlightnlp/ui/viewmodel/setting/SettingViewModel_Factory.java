/*
 * Builds SettingViewModel from an Application, a SettingRepository and a UserService supplied by
 * Dagger providers. create stores the three providers in a new factory, and each get call asks
 * every provider for a value and passes them in that order to newInstance, which calls the
 * constructor.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.UserService;
import com.nortazo.moodlightnlp.domain.repository.SettingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SettingRepository> settingRepositoryProvider;

  private final Provider<UserService> userServiceProvider;

  private SettingViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<UserService> userServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public SettingViewModel get() {
    // Providers are resolved on every call rather than at creation, so each view model gets
    // whatever its providers return at that moment.
    return newInstance(applicationProvider.get(), settingRepositoryProvider.get(), userServiceProvider.get());
  }

  public static SettingViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<UserService> userServiceProvider) {
    return new SettingViewModel_Factory(applicationProvider, settingRepositoryProvider, userServiceProvider);
  }

  /**
   * Static entry that skips providers when the caller already holds the dependencies.
   */
  public static SettingViewModel newInstance(Application application,
      SettingRepository settingRepository, UserService userService) {
    return new SettingViewModel(application, settingRepository, userService);
  }
}
