/*
 * Builds GalleryRecordViewModel instances from a GalleryRepository provider. create() stores the
 * provider. Each get() asks the provider for a repository and constructs through newInstance, so
 * each call returns a distinct view model. newInstance can also be called directly with an
 * existing repository.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

import com.nortazo.moodlightnlp.domain.repository.GalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GalleryRecordViewModel_Factory implements Factory<GalleryRecordViewModel> {
  private final Provider<GalleryRepository> galleryRepositoryProvider;

  private GalleryRecordViewModel_Factory(Provider<GalleryRepository> galleryRepositoryProvider) {
    this.galleryRepositoryProvider = galleryRepositoryProvider;
  }

  @Override
  public GalleryRecordViewModel get() {
    // The repository is requested only here, so building the factory does not itself obtain a
    // repository.
    return newInstance(galleryRepositoryProvider.get());
  }

  public static GalleryRecordViewModel_Factory create(
      Provider<GalleryRepository> galleryRepositoryProvider) {
    return new GalleryRecordViewModel_Factory(galleryRepositoryProvider);
  }

  public static GalleryRecordViewModel newInstance(GalleryRepository galleryRepository) {
    return new GalleryRecordViewModel(galleryRepository);
  }
}
