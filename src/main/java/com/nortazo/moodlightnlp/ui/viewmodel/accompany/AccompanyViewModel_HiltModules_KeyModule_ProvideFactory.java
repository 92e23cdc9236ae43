/*
 * get() boxes the result of provide(), which delegates to KeyModule.provide() and so always yields
 * true.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany;

import dagger.internal.Factory;

public final class AccompanyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccompanyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccompanyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The one shared instance is created on the first create() call, and class initialization makes
   * that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final AccompanyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccompanyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
