/*
 * Returns the constant true marker for MediaConsultActivityViewModel's key entry through one
 * lazily created factory instance shared by all callers.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record;

import dagger.internal.Factory;

public final class MediaConsultActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MediaConsultActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MediaConsultActivityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized on the first call to create. Class initialization runs once, so the same instance
   * is always returned.
   */
  private static final class InstanceHolder {
    static final MediaConsultActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MediaConsultActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
