/*
 * Builds VineLeafDetailViewModel instances from an Application and a BulletService. create() only
 * stores the two providers. Each get() call asks both providers for a value and passes them to
 * newInstance, so every call yields a new view model. Callers that already hold both dependencies
 * can use newInstance directly.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.BulletService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VineLeafDetailViewModel_Factory implements Factory<VineLeafDetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BulletService> bulletServiceProvider;

  private VineLeafDetailViewModel_Factory(Provider<Application> applicationProvider,
      Provider<BulletService> bulletServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.bulletServiceProvider = bulletServiceProvider;
  }

  @Override
  public VineLeafDetailViewModel get() {
    // Arguments follow the constructor order: the application first, then the bullet service.
    return newInstance(applicationProvider.get(), bulletServiceProvider.get());
  }

  public static VineLeafDetailViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<BulletService> bulletServiceProvider) {
    return new VineLeafDetailViewModel_Factory(applicationProvider, bulletServiceProvider);
  }

  public static VineLeafDetailViewModel newInstance(Application application,
      BulletService bulletService) {
    return new VineLeafDetailViewModel(application, bulletService);
  }
}
