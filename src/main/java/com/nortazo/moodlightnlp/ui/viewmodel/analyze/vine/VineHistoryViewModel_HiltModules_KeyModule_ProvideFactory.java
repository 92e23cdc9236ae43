/*
 * Supplies the KeyModule marker through the Factory interface; get() and provide() both return
 * KeyModule.provide(), so every call yields true no matter which instance is used.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine;

import dagger.internal.Factory;

public final class VineHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VineHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return VineHistoryViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VineHistoryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the single shared, stateless instance until create() first
   * touches it.
   */
  private static final class InstanceHolder {
    static final VineHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VineHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
