/*
 * Creates IntroduceViewModel objects for Dagger from a single Application provider stored by
 * create; each get call reads that provider and passes the value to newInstance, which runs the
 * constructor, so each call yields a new view model.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IntroduceViewModel_Factory implements Factory<IntroduceViewModel> {
  private final Provider<Application> applicationProvider;

  private IntroduceViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public IntroduceViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static IntroduceViewModel_Factory create(
      Provider<Application> applicationProvider) {
    return new IntroduceViewModel_Factory(applicationProvider);
  }

  public static IntroduceViewModel newInstance(Application application) {
    return new IntroduceViewModel(application);
  }
}
