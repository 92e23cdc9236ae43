/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. The create method always returns one
 * shared instance, and get boxes the true value that provide returns.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.activity;

import dagger.internal.Factory;

public final class ActivityInviteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ActivityInviteViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ActivityInviteViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded only when create first reads it, so JVM class initialisation builds
   * the single instance exactly once, even when calls run concurrently.
   */
  private static final class InstanceHolder {
    static final ActivityInviteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActivityInviteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
