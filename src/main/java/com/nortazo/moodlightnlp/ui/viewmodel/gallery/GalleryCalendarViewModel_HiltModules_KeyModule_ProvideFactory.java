/*
 * Supplies the Boolean map entry for GalleryCalendarViewModel by delegating to
 * KeyModule.provide(). create() returns one shared factory, and get() boxes the primitive result
 * into a Boolean.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

import dagger.internal.Factory;

public final class GalleryCalendarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GalleryCalendarViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GalleryCalendarViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class lets INSTANCE be created on first use by create(), through the JVM's class
   * initialization.
   */
  private static final class InstanceHolder {
    static final GalleryCalendarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GalleryCalendarViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
