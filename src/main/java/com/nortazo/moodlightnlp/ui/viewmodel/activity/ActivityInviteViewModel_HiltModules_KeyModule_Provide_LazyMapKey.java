package com.nortazo.moodlightnlp.ui.viewmodel.activity;

// Holds the lazy class key of the ActivityInviteViewModel key binding.
public final class ActivityInviteViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.activity.ActivityInviteViewModel";

  /**
   * The declared type ties the string key to ActivityInviteViewModel.
   */
  static ActivityInviteViewModel keepFieldType;
}
