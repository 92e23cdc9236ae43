/*
 * Records the fully qualified class name that serves as the string key for the binds-map entry.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany;

public final class AccompanyUserFriendAddViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.accompany.AccompanyUserFriendAddViewModel";

  static AccompanyUserFriendAddViewModel keepFieldType;
}
