/*
 * Supplies the KeyModule's constant true as a Factory for the class-keyed map; get autoboxes the
 * static provide result, and create always returns one shared instance.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting;

import dagger.internal.Factory;

public final class SettingVipViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingVipViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingVipViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class defers building the shared factory until create first touches it.
   */
  private static final class InstanceHolder {
    static final SettingVipViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingVipViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
