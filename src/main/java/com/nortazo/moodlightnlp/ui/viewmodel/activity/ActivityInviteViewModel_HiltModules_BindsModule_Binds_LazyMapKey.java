package com.nortazo.moodlightnlp.ui.viewmodel.activity;

// Holds the lazy class key of the ActivityInviteViewModel binding.
public final class ActivityInviteViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.activity.ActivityInviteViewModel";

  /**
   * The declared type ties the string key to ActivityInviteViewModel.
   */
  static ActivityInviteViewModel keepFieldType;
}
