/*
 * Builds GalleryTodoViewModel for Dagger from two providers, an Application and a
 * GalleryRepository; create stores them, and each get draws one of each and passes them to
 * newInstance in that order.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

import android.app.Application;

import com.nortazo.moodlightnlp.domain.repository.GalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GalleryTodoViewModel_Factory implements Factory<GalleryTodoViewModel> {
  /**
   * Both providers are read on every get, so each view model takes whatever instance they give at
   * that moment.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<GalleryRepository> galleryRepositoryProvider;

  private GalleryTodoViewModel_Factory(Provider<Application> applicationProvider,
      Provider<GalleryRepository> galleryRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.galleryRepositoryProvider = galleryRepositoryProvider;
  }

  @Override
  public GalleryTodoViewModel get() {
    return newInstance(applicationProvider.get(), galleryRepositoryProvider.get());
  }

  public static GalleryTodoViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<GalleryRepository> galleryRepositoryProvider) {
    return new GalleryTodoViewModel_Factory(applicationProvider, galleryRepositoryProvider);
  }

  /**
   * Argument order follows the view model's constructor: application first, repository second.
   */
  public static GalleryTodoViewModel newInstance(Application application,
      GalleryRepository galleryRepository) {
    return new GalleryTodoViewModel(application, galleryRepository);
  }
}
