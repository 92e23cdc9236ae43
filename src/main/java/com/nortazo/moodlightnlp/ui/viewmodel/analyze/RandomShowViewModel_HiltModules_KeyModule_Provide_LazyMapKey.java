/*
 * Gives RandomShowViewModel's fully qualified name as a string key, next to a static field of that
 * class type.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze;

public final class RandomShowViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RandomShowViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.analyze.RandomShowViewModel";
}
