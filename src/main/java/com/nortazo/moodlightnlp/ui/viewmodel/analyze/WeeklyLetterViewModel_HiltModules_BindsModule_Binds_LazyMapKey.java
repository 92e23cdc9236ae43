/*
 * Stores WeeklyLetterViewModel's fully qualified name as a string map key, with a static field
 * typed by that class.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze;

public final class WeeklyLetterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WeeklyLetterViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.analyze.WeeklyLetterViewModel";
}
