/*
 * Exposes KeyModule's flag as a Dagger Factory: get boxes the result of provide, which comes from
 * KeyModule.provide and is always true, and create returns one shared instance built lazily when
 * the nested holder class is first initialized.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import dagger.internal.Factory;

public final class AIFriendSelectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AIFriendSelectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AIFriendSelectViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AIFriendSelectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AIFriendSelectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
