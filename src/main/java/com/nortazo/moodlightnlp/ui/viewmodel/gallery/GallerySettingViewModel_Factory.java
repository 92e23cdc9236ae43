/*
 * Creates GallerySettingViewModel, which takes no dependencies, so the factory holds no providers.
 * create() returns one shared factory, and each get() builds a new view model through newInstance.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

import dagger.internal.Factory;

public final class GallerySettingViewModel_Factory implements Factory<GallerySettingViewModel> {
  @Override
  public GallerySettingViewModel get() {
    return newInstance();
  }

  public static GallerySettingViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GallerySettingViewModel newInstance() {
    return new GallerySettingViewModel();
  }

  /**
   * The holder idiom builds the single factory lazily, on first access from create().
   */
  private static final class InstanceHolder {
    static final GallerySettingViewModel_Factory INSTANCE = new GallerySettingViewModel_Factory();
  }
}
