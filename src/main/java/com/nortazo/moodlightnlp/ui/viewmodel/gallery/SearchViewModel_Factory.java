/*
 * Builds SearchViewModel for Dagger: create wraps a GalleryRepository provider, and every get
 * fetches a repository and passes it to newInstance for a new view model.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

import com.nortazo.moodlightnlp.domain.repository.GalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<GalleryRepository> galleryRepositoryProvider;

  private SearchViewModel_Factory(Provider<GalleryRepository> galleryRepositoryProvider) {
    this.galleryRepositoryProvider = galleryRepositoryProvider;
  }

  /**
   * No caching here; a new SearchViewModel comes back from each call.
   */
  @Override
  public SearchViewModel get() {
    return newInstance(galleryRepositoryProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<GalleryRepository> galleryRepositoryProvider) {
    return new SearchViewModel_Factory(galleryRepositoryProvider);
  }

  /**
   * Usable without Dagger by passing the repository directly.
   */
  public static SearchViewModel newInstance(GalleryRepository galleryRepository) {
    return new SearchViewModel(galleryRepository);
  }
}
