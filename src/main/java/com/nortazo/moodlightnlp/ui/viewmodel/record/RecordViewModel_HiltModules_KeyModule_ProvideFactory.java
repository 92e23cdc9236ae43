/*
 * Supplies KeyModule's constant to Dagger. create() returns one shared instance, and get() boxes
 * the result of provide(), which defers to the module method.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record;

import dagger.internal.Factory;

public final class RecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecordViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised on first use of create(), so the single instance is built
   * lazily under JVM class-initialisation locking.
   */
  private static final class InstanceHolder {
    static final RecordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
