/*
 * Supplies WeeklyLetterViewModel's KeyModule boolean as a factory; get() and provide() both return
 * KeyModule.provide(), which is true.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze;

import dagger.internal.Factory;

public final class WeeklyLetterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WeeklyLetterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WeeklyLetterViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class the JVM initializes on the first create() call, giving one lazily built,
   * thread-safe shared instance.
   */
  private static final class InstanceHolder {
    static final WeeklyLetterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeeklyLetterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
