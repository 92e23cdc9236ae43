/*
 * Holds the MinimaxTestViewModel class name as a string for the lazy class key, next to a field of
 * that type.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.test;

public final class MinimaxTestViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MinimaxTestViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.test.MinimaxTestViewModel";
}
