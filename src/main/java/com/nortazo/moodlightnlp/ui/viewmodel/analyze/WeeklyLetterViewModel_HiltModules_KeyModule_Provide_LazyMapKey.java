/*
 * Keeps WeeklyLetterViewModel's fully qualified name as a string map key, alongside a static field
 * of that class type.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze;

public final class WeeklyLetterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WeeklyLetterViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.analyze.WeeklyLetterViewModel";
}
