/*
 * Holds the class name string that keys the KeyModule entry, plus a static field of the view
 * model's type.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany;

public final class AccompanyAIFriendAddViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyAIFriendAddViewModel";

  static AccompanyAIFriendAddViewModel keepFieldType;
}
