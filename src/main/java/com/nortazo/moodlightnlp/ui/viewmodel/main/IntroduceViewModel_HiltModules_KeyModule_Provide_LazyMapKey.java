/*
 * Holds IntroduceViewModel's full class name as the KeyModule key string; the static field
 * references the class only by type.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

public final class IntroduceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.main.IntroduceViewModel";

  static IntroduceViewModel keepFieldType;
}
