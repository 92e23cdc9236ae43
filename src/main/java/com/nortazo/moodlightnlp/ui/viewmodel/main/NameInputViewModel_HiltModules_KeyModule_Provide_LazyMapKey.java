/*
 * Holds the string key for the key-module map entry. It must equal NameInputViewModel's fully
 * qualified name.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

public final class NameInputViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NameInputViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.main.NameInputViewModel";
}
