/*
 * Returns the constant true marker for MediaPreviewActivityViewModel's key entry through one
 * lazily created factory instance shared by all callers.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record;

import dagger.internal.Factory;

public final class MediaPreviewActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MediaPreviewActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MediaPreviewActivityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized on the first call to create. Class initialization runs once, so the same instance
   * is always returned.
   */
  private static final class InstanceHolder {
    static final MediaPreviewActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MediaPreviewActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
