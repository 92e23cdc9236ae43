/*
 * Keeps AIReplyViewModel's full class name as the BindsModule key string; the static field names
 * the class only by type.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

public final class AIReplyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.main.AIReplyViewModel";

  static AIReplyViewModel keepFieldType;
}
