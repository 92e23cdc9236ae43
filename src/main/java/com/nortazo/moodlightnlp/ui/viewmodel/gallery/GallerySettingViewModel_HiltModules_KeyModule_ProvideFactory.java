/*
 * Supplies KeyModule's boolean map value to Dagger; get and provide both pass through to
 * KeyModule.provide, so the result is always true.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

import dagger.internal.Factory;

public final class GallerySettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The factory holds no state, so one lazily created holder instance serves every call.
   */
  public static GallerySettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GallerySettingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GallerySettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GallerySettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
