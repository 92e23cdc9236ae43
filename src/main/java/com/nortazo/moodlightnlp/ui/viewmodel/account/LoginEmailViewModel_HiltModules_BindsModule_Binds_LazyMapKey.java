package com.nortazo.moodlightnlp.ui.viewmodel.account;

// Holds the lazy class key of the LoginEmailViewModel binding.
public final class LoginEmailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.account.LoginEmailViewModel";

  /**
   * The declared type ties the string key to LoginEmailViewModel.
   */
  static LoginEmailViewModel keepFieldType;
}
