/*
 * Hands Dagger the KeyModule value for GalleryTimeLineViewModel; get boxes the result of provide,
 * which calls KeyModule.provide and so is always true.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

import dagger.internal.Factory;

public final class GalleryTimeLineViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Stateless, so a single instance, built on first use by the nested holder, is shared.
   */
  public static GalleryTimeLineViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GalleryTimeLineViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GalleryTimeLineViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GalleryTimeLineViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
