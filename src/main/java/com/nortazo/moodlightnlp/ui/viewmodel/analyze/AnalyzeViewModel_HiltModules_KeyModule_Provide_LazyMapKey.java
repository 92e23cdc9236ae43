/*
 * Keeps AnalyzeViewModel's fully qualified name as a string key, alongside a static field of that
 * class type.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze;

public final class AnalyzeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AnalyzeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.analyze.AnalyzeViewModel";
}
