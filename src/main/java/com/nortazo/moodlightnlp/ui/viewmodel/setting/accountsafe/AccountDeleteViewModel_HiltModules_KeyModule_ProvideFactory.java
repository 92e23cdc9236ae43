/*
 * Exposes KeyModule's constant true as a Dagger Factory. get() boxes the result of provide(),
 * which delegates straight to KeyModule.provide().
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe;

import dagger.internal.Factory;

public final class AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountDeleteViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on first access, so every create() call returns the same
   * stateless instance.
   */
  private static final class InstanceHolder {
    static final AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
