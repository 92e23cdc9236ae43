/*
 * Builds MediaConsultActivityViewModel instances from an Application and a RecordRepository, each
 * pulled from its own provider. It passes them to the view model's constructor in that order. The
 * graph obtains the factory only through create, because the constructor is private.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.repository.RecordRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MediaConsultActivityViewModel_Factory implements Factory<MediaConsultActivityViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<RecordRepository> recordRepositoryProvider;

  private MediaConsultActivityViewModel_Factory(Provider<Application> applicationProvider,
      Provider<RecordRepository> recordRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
  }

  /**
   * Every call builds a new view model from freshly queried providers. Sharing of the repository
   * depends entirely on its provider's scope.
   */
  @Override
  public MediaConsultActivityViewModel get() {
    return newInstance(applicationProvider.get(), recordRepositoryProvider.get());
  }

  public static MediaConsultActivityViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<RecordRepository> recordRepositoryProvider) {
    return new MediaConsultActivityViewModel_Factory(applicationProvider, recordRepositoryProvider);
  }

  public static MediaConsultActivityViewModel newInstance(Application application,
      RecordRepository recordRepository) {
    return new MediaConsultActivityViewModel(application, recordRepository);
  }
}
