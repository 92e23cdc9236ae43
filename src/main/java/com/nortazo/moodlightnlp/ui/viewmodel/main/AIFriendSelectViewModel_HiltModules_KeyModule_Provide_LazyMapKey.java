/*
 * Stores AIFriendSelectViewModel's full class name as the KeyModule key string; the static field
 * refers to the class only by type.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

public final class AIFriendSelectViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.main.AIFriendSelectViewModel";

  static AIFriendSelectViewModel keepFieldType;
}
