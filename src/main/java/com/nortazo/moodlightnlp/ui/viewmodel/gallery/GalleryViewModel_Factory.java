/*
 * Builds GalleryViewModel for Dagger; the constructor takes nothing, so the factory is a single
 * shared instance and each get returns a fresh view model.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

import dagger.internal.Factory;

public final class GalleryViewModel_Factory implements Factory<GalleryViewModel> {
  @Override
  public GalleryViewModel get() {
    return newInstance();
  }

  public static GalleryViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GalleryViewModel newInstance() {
    return new GalleryViewModel();
  }

  private static final class InstanceHolder {
    static final GalleryViewModel_Factory INSTANCE = new GalleryViewModel_Factory();
  }
}
