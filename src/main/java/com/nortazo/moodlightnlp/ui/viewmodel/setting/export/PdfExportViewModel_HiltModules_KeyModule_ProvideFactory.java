/*
 * Wraps KeyModule's constant true as a Dagger Factory of Boolean. get boxes the value, and the
 * static provide forwards to KeyModule.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.export;

import dagger.internal.Factory;

public final class PdfExportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PdfExportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PdfExportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building the one shared factory until create first runs, which relies
   * on JVM class initialization.
   */
  private static final class InstanceHolder {
    static final PdfExportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PdfExportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
