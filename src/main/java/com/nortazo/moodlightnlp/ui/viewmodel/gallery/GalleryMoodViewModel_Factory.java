/*
 * Builds GalleryMoodViewModel instances from a GalleryRepository provider. create() only stores
 * the provider. get() fetches a repository on each call and hands it to newInstance, yielding a
 * new view model every time. newInstance allows direct construction from a repository the caller
 * already has.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

import com.nortazo.moodlightnlp.domain.repository.GalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GalleryMoodViewModel_Factory implements Factory<GalleryMoodViewModel> {
  private final Provider<GalleryRepository> galleryRepositoryProvider;

  private GalleryMoodViewModel_Factory(Provider<GalleryRepository> galleryRepositoryProvider) {
    this.galleryRepositoryProvider = galleryRepositoryProvider;
  }

  @Override
  public GalleryMoodViewModel get() {
    // A repository is fetched per call, so whether instances share it depends on how the provider
    // is scoped.
    return newInstance(galleryRepositoryProvider.get());
  }

  public static GalleryMoodViewModel_Factory create(
      Provider<GalleryRepository> galleryRepositoryProvider) {
    return new GalleryMoodViewModel_Factory(galleryRepositoryProvider);
  }

  public static GalleryMoodViewModel newInstance(GalleryRepository galleryRepository) {
    return new GalleryMoodViewModel(galleryRepository);
  }
}
