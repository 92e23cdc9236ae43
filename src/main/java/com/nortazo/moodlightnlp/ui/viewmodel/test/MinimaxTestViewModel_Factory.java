/*
 * Dagger factory that builds a MinimaxTestViewModel from an Application taken from a Provider.
 * create stores the provider once, and each get call asks it for the Application and passes that
 * to newInstance, so every call yields a new view model.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.test;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MinimaxTestViewModel_Factory implements Factory<MinimaxTestViewModel> {
  private final Provider<Application> applicationProvider;

  private MinimaxTestViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MinimaxTestViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static MinimaxTestViewModel_Factory create(Provider<Application> applicationProvider) {
    return new MinimaxTestViewModel_Factory(applicationProvider);
  }

  public static MinimaxTestViewModel newInstance(Application application) {
    return new MinimaxTestViewModel(application);
  }
}
