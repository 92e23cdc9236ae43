/*
 * Builds FeedbackPutViewModel objects from an Application, a CommonService and a
 * FileUploadUseCase. create stores three providers in a factory. Each get call takes one value
 * from each provider and passes the three values to newInstance, which calls the view model
 * constructor. newInstance can be used on its own when all three values are at hand.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.remote.network.service.CommonService;
import com.nortazo.moodlightnlp.domain.usecase.FileUploadUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedbackPutViewModel_Factory implements Factory<FeedbackPutViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<CommonService> commonServiceProvider;

  /**
   * Unlike the other feedback factories, this one also holds a FileUploadUseCase provider.
   */
  private final Provider<FileUploadUseCase> fileUploadUseCaseProvider;

  private FeedbackPutViewModel_Factory(Provider<Application> applicationProvider,
      Provider<CommonService> commonServiceProvider,
      Provider<FileUploadUseCase> fileUploadUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.commonServiceProvider = commonServiceProvider;
    this.fileUploadUseCaseProvider = fileUploadUseCaseProvider;
  }

  @Override
  public FeedbackPutViewModel get() {
    // The providers are queried in constructor order: Application, CommonService, then
    // FileUploadUseCase. A fresh FeedbackPutViewModel is returned on every call, and its
    // dependencies follow each provider's own scoping.
    return newInstance(applicationProvider.get(), commonServiceProvider.get(), fileUploadUseCaseProvider.get());
  }

  public static FeedbackPutViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<CommonService> commonServiceProvider,
      Provider<FileUploadUseCase> fileUploadUseCaseProvider) {
    // The constructor is private, so this static method is the only way to build the factory.
    return new FeedbackPutViewModel_Factory(applicationProvider, commonServiceProvider, fileUploadUseCaseProvider);
  }

  public static FeedbackPutViewModel newInstance(Application application,
      CommonService commonService, FileUploadUseCase fileUploadUseCase) {
    return new FeedbackPutViewModel(application, commonService, fileUploadUseCase);
  }
}
