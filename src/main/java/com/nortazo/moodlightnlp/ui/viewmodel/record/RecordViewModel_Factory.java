/*
 * Builds RecordViewModel instances for Dagger from three providers: an Application, a
 * RecordRepository and a CommonService. The constructor is private, so create() is the only way to
 * obtain the factory. Each get() call pulls one value from every provider and passes them to
 * newInstance(), which calls the RecordViewModel constructor. newInstance() needs no providers, so
 * code that already holds the three dependencies can build the ViewModel directly.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService;
import com.nortazo.moodlightnlp.domain.repository.RecordRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RecordViewModel_Factory implements Factory<RecordViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<RecordRepository> recordRepositoryProvider;

  private final Provider<CommonService> commonServiceProvider;

  private RecordViewModel_Factory(Provider<Application> applicationProvider,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<CommonService> commonServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.commonServiceProvider = commonServiceProvider;
  }

  @Override
  public RecordViewModel get() {
    // Java evaluates the three provider calls left to right, so if one throws, the later providers
    // are not called and no ViewModel is built. Every successful call constructs a new
    // RecordViewModel.
    return newInstance(applicationProvider.get(), recordRepositoryProvider.get(), commonServiceProvider.get());
  }

  public static RecordViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<RecordRepository> recordRepositoryProvider,
      Provider<CommonService> commonServiceProvider) {
    return new RecordViewModel_Factory(applicationProvider, recordRepositoryProvider, commonServiceProvider);
  }

  public static RecordViewModel newInstance(Application application,
      RecordRepository recordRepository, CommonService commonService) {
    return new RecordViewModel(application, recordRepository, commonService);
  }
}
