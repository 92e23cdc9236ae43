/*
 * Supplies the Boolean map entry for GalleryRecordViewModel by delegating to KeyModule.provide().
 * create() hands out one shared factory, and get() boxes the primitive result into a Boolean.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

import dagger.internal.Factory;

public final class GalleryRecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GalleryRecordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GalleryRecordViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder builds INSTANCE on the first create() call, through the JVM's class
   * initialization.
   */
  private static final class InstanceHolder {
    static final GalleryRecordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GalleryRecordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
