/*
 * Factory for KeyModule's Boolean map entry. create always hands back one shared instance, which
 * the nested holder class builds when first used. get goes through provide to KeyModule.provide,
 * which returns true.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.test;

import dagger.internal.Factory;

public final class MinimaxTestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MinimaxTestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MinimaxTestViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MinimaxTestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MinimaxTestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
