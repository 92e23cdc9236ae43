/*
 * Builds FlipBookViewModel instances from an Application and a FlipBookDataLoader. create() only
 * keeps the providers. get() takes a fresh value from each provider on every call and constructs
 * through newInstance, so repeated calls never return the same view model. newInstance also serves
 * callers that already hold both dependencies.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.flipbook;

import android.app.Application;

import com.nortazo.moodlightnlp.ui.view.compose.screens.activity.flipbook.FlipBookDataLoader;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FlipBookViewModel_Factory implements Factory<FlipBookViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<FlipBookDataLoader> dataLoaderProvider;

  private FlipBookViewModel_Factory(Provider<Application> applicationProvider,
      Provider<FlipBookDataLoader> dataLoaderProvider) {
    this.applicationProvider = applicationProvider;
    this.dataLoaderProvider = dataLoaderProvider;
  }

  @Override
  public FlipBookViewModel get() {
    // The application is passed first and the data loader second, matching the constructor.
    return newInstance(applicationProvider.get(), dataLoaderProvider.get());
  }

  public static FlipBookViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<FlipBookDataLoader> dataLoaderProvider) {
    return new FlipBookViewModel_Factory(applicationProvider, dataLoaderProvider);
  }

  public static FlipBookViewModel newInstance(Application application,
      FlipBookDataLoader dataLoader) {
    return new FlipBookViewModel(application, dataLoader);
  }
}
