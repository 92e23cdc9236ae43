/*
 * Wraps KeyModule.provide as a Factory of Boolean: create hands out one shared instance, and get
 * boxes the constant true returned through provide.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany;

import dagger.internal.Factory;

public final class AccompanyChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccompanyChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccompanyChatViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized, and INSTANCE built, only when create first reads it.
   */
  private static final class InstanceHolder {
    static final AccompanyChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccompanyChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
