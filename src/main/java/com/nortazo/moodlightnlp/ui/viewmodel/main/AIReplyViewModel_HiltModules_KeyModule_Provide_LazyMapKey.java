/*
 * Keeps AIReplyViewModel's full class name as the KeyModule key string; the static field names the
 * class only by type.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

public final class AIReplyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.main.AIReplyViewModel";

  static AIReplyViewModel keepFieldType;
}
