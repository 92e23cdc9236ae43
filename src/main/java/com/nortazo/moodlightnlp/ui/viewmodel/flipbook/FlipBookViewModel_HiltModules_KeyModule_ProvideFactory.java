/*
 * Supplies the Boolean map entry for FlipBookViewModel by calling KeyModule.provide(). create()
 * returns a single shared factory, and get() boxes that primitive into a Boolean.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.flipbook;

import dagger.internal.Factory;

public final class FlipBookViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FlipBookViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FlipBookViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built lazily when the JVM first initializes this holder, which happens on the
   * first create() call.
   */
  private static final class InstanceHolder {
    static final FlipBookViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlipBookViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
