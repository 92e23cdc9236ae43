/*
 * Builds GalleryCalendarViewModel instances from a GalleryRepository provider. create() stores the
 * provider, and each get() asks it for a repository and passes it to newInstance, so every get()
 * returns a new view model. newInstance builds one directly from a repository the caller already
 * has.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

import com.nortazo.moodlightnlp.domain.repository.GalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GalleryCalendarViewModel_Factory implements Factory<GalleryCalendarViewModel> {
  private final Provider<GalleryRepository> galleryRepositoryProvider;

  private GalleryCalendarViewModel_Factory(Provider<GalleryRepository> galleryRepositoryProvider) {
    this.galleryRepositoryProvider = galleryRepositoryProvider;
  }

  @Override
  public GalleryCalendarViewModel get() {
    // The provider is read at get() time, not in the constructor, so no repository is fetched
    // until a view model is requested.
    return newInstance(galleryRepositoryProvider.get());
  }

  public static GalleryCalendarViewModel_Factory create(
      Provider<GalleryRepository> galleryRepositoryProvider) {
    return new GalleryCalendarViewModel_Factory(galleryRepositoryProvider);
  }

  public static GalleryCalendarViewModel newInstance(GalleryRepository galleryRepository) {
    return new GalleryCalendarViewModel(galleryRepository);
  }
}
