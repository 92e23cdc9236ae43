/*
 * Supplies the Boolean map entry for VineLauncherViewModel by delegating to KeyModule.provide().
 * create() hands every caller one shared factory, and get() boxes the primitive result into a
 * Boolean.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine;

import dagger.internal.Factory;

public final class VineLauncherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VineLauncherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VineLauncherViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built the first time create() reads it, when the JVM initializes
   * this nested class.
   */
  private static final class InstanceHolder {
    static final VineLauncherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VineLauncherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
