/*
 * Builds AccompanyReportViewModel instances. create wraps three providers. Each get() pulls one
 * value from each provider and hands the values to newInstance, which constructs a new view model.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService;
import com.nortazo.moodlightnlp.domain.usecase.FileUploadUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccompanyReportViewModel_Factory implements Factory<AccompanyReportViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonService> commonServiceProvider;

  private final Provider<FileUploadUseCase> fileUploadUseCaseProvider;

  /**
   * Private, so instances come only from create.
   */
  private AccompanyReportViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonService> commonServiceProvider,
      Provider<FileUploadUseCase> fileUploadUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.commonServiceProvider = commonServiceProvider;
    this.fileUploadUseCaseProvider = fileUploadUseCaseProvider;
  }

  @Override
  public AccompanyReportViewModel get() {
    // Providers are queried on every call, so dependencies are resolved per get(). The argument
    // order must match the constructor call in newInstance.
    return newInstance(applicationProvider.get(), commonServiceProvider.get(), fileUploadUseCaseProvider.get());
  }

  public static AccompanyReportViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CommonService> commonServiceProvider,
      Provider<FileUploadUseCase> fileUploadUseCaseProvider) {
    return new AccompanyReportViewModel_Factory(applicationProvider, commonServiceProvider, fileUploadUseCaseProvider);
  }

  /**
   * Static, so callers that already hold the dependencies can build the view model without
   * providers.
   */
  public static AccompanyReportViewModel newInstance(Application application,
      CommonService commonService, FileUploadUseCase fileUploadUseCase) {
    return new AccompanyReportViewModel(application, commonService, fileUploadUseCase);
  }
}
