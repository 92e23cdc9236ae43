package com.nortazo.moodlightnlp.ui.viewmodel.account;

// Holds the lazy class key of the LoginPhoneViewModel binding.
public final class LoginPhoneViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.account.LoginPhoneViewModel";

  /**
   * The declared type ties the string key to LoginPhoneViewModel.
   */
  static LoginPhoneViewModel keepFieldType;
}
