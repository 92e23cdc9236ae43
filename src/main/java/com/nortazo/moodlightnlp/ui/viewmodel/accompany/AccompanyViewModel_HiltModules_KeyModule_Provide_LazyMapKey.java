/*
 * Records the fully qualified class name used as the KeyModule map string key.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany;

public final class AccompanyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyViewModel";

  static AccompanyViewModel keepFieldType;
}
