/*
 * Holds AnalyzeViewModel's fully qualified name as a string key, plus a static field typed with
 * that class.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze;

public final class AnalyzeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AnalyzeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.analyze.AnalyzeViewModel";
}
