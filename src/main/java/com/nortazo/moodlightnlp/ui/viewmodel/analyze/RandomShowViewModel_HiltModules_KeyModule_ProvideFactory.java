/*
 * Serves RandomShowViewModel's KeyModule boolean through a factory whose get() and provide() both
 * end in KeyModule.provide().
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze;

import dagger.internal.Factory;

public final class RandomShowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RandomShowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RandomShowViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder lazily on the first create() call, so one shared instance is
   * built without explicit locking.
   */
  private static final class InstanceHolder {
    static final RandomShowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RandomShowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
