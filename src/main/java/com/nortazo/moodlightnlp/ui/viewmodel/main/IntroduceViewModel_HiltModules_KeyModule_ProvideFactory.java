/*
 * Presents KeyModule.provide, which always returns true, as a Dagger Factory: get boxes the value,
 * and create returns a single shared instance that the nested holder builds when first accessed.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import dagger.internal.Factory;

public final class IntroduceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IntroduceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IntroduceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final IntroduceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IntroduceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
