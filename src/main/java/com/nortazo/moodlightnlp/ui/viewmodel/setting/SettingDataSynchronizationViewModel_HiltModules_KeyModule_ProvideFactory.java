/*
 * Hands KeyModule's constant to Dagger. create() returns a single shared instance, and get() boxes
 * the result of provide(), which forwards to the module method.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting;

import dagger.internal.Factory;

public final class SettingDataSynchronizationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingDataSynchronizationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingDataSynchronizationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom defers building INSTANCE until create() first runs, and the JVM initialises
   * it exactly once, even with concurrent callers.
   */
  private static final class InstanceHolder {
    static final SettingDataSynchronizationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingDataSynchronizationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
