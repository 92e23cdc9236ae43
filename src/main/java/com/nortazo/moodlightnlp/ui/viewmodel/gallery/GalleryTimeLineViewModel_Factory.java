/*
 * Builds GalleryTimeLineViewModel for Dagger: create keeps a repository provider, and each get
 * asks it for a GalleryRepository and hands that to newInstance.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

import com.nortazo.moodlightnlp.domain.repository.GalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GalleryTimeLineViewModel_Factory implements Factory<GalleryTimeLineViewModel> {
  /**
   * Asked on every get, not once at creation.
   */
  private final Provider<GalleryRepository> galleryRepositoryProvider;

  private GalleryTimeLineViewModel_Factory(Provider<GalleryRepository> galleryRepositoryProvider) {
    this.galleryRepositoryProvider = galleryRepositoryProvider;
  }

  @Override
  public GalleryTimeLineViewModel get() {
    // Returns a new view model per call; whether the repository is shared depends on the
    // provider's scope.
    return newInstance(galleryRepositoryProvider.get());
  }

  public static GalleryTimeLineViewModel_Factory create(
      Provider<GalleryRepository> galleryRepositoryProvider) {
    return new GalleryTimeLineViewModel_Factory(galleryRepositoryProvider);
  }

  public static GalleryTimeLineViewModel newInstance(GalleryRepository galleryRepository) {
    return new GalleryTimeLineViewModel(galleryRepository);
  }
}
