/*
 * Presents KeyModule's constant true as a Dagger Factory of Boolean. get() boxes provide(), which
 * forwards to KeyModule.provide(), so every call returns true.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe;

import dagger.internal.Factory;

public final class AccountPhoneChangeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountPhoneChangeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountPhoneChangeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized once, when first touched, so every create() call returns this same
   * stateless instance.
   */
  private static final class InstanceHolder {
    static final AccountPhoneChangeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountPhoneChangeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
