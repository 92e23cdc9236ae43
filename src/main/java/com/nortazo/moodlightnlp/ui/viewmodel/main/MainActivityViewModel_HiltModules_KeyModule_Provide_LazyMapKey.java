/*
 * Holds MainActivityViewModel's full class name as the KeyModule key string; the static field
 * references the class only by type.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

public final class MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.main.MainActivityViewModel";

  static MainActivityViewModel keepFieldType;
}
