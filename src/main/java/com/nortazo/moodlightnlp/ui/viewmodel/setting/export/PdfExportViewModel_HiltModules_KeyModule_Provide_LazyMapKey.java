/*
 * Keeps the class name of PdfExportViewModel as a string for the lazy class key in the key module.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.export;

public final class PdfExportViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PdfExportViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.setting.export.PdfExportViewModel";
}
