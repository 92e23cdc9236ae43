/*
 * Creates LauncherViewModel objects for Dagger. create stores four providers, for the Application,
 * CommonService, UserService and LauncherRepository, and each get call reads all four and passes
 * them to newInstance, which invokes the constructor. Nothing is cached, so each get returns a new
 * view model built from whatever the providers supply at that moment.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService;
import com.nortazo.moodlightnlp.domain.remote.network.service.UserService;
import com.nortazo.moodlightnlp.domain.repository.LauncherRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LauncherViewModel_Factory implements Factory<LauncherViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonService> commonServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<LauncherRepository> launcherRepositoryProvider;

  private LauncherViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonService> commonServiceProvider, Provider<UserService> userServiceProvider,
      Provider<LauncherRepository> launcherRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.commonServiceProvider = commonServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.launcherRepositoryProvider = launcherRepositoryProvider;
  }

  @Override
  public LauncherViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in constructor
    // order on every call; that order matters only if a provider has side effects.
    return newInstance(applicationProvider.get(), commonServiceProvider.get(), userServiceProvider.get(), launcherRepositoryProvider.get());
  }

  public static LauncherViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CommonService> commonServiceProvider, Provider<UserService> userServiceProvider,
      Provider<LauncherRepository> launcherRepositoryProvider) {
    return new LauncherViewModel_Factory(applicationProvider, commonServiceProvider, userServiceProvider, launcherRepositoryProvider);
  }

  public static LauncherViewModel newInstance(Application application, CommonService commonService,
      UserService userService, LauncherRepository launcherRepository) {
    // Parameter order must match the LauncherViewModel constructor; all four types differ, so a
    // swap fails to compile.
    return new LauncherViewModel(application, commonService, userService, launcherRepository);
  }
}
