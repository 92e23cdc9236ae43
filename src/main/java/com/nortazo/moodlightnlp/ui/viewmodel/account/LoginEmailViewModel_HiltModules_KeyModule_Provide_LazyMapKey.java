package com.nortazo.moodlightnlp.ui.viewmodel.account;

// Holds the lazy class key of the LoginEmailViewModel key binding.
public final class LoginEmailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.account.LoginEmailViewModel";

  /**
   * The declared type ties the string key to LoginEmailViewModel.
   */
  static LoginEmailViewModel keepFieldType;
}
