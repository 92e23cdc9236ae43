/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. The create method always returns one
 * shared instance, and get boxes the true value that provide returns.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.account;

import dagger.internal.Factory;

public final class LoginPhoneViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LoginPhoneViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LoginPhoneViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded only when create first reads it, so JVM class initialisation builds
   * the single instance once, even when calls run concurrently.
   */
  private static final class InstanceHolder {
    static final LoginPhoneViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginPhoneViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
