/*
 * Wraps KeyModule.provide, which always returns true, in a Dagger Factory whose get boxes that
 * value; create hands out one shared instance, created on first use through the nested holder
 * class.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import dagger.internal.Factory;

public final class AIReplyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AIReplyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AIReplyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AIReplyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AIReplyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
