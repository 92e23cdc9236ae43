/*
 * Exposes KeyModule's constant to Dagger through one shared factory instance. get() boxes the
 * boolean from provide(), which delegates to the module so the value has one source.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting;

import dagger.internal.Factory;

public final class SettingAccountSafeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingAccountSafeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingAccountSafeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: INSTANCE is created on first access through create(), and JVM class
   * initialisation guarantees that happens once.
   */
  private static final class InstanceHolder {
    static final SettingAccountSafeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingAccountSafeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
