package com.nortazo.moodlightnlp.ui.viewmodel.account;

// Holds the lazy class key of the LoginPhoneViewModel key binding.
public final class LoginPhoneViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.account.LoginPhoneViewModel";

  /**
   * The declared type ties the string key to LoginPhoneViewModel.
   */
  static LoginPhoneViewModel keepFieldType;
}
