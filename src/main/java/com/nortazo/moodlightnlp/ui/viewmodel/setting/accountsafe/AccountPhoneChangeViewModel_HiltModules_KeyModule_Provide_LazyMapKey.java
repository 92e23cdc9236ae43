/*
 * Holds the fully qualified class name serving as the lazy map key for the KeyModule marker
 * binding.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe;

public final class AccountPhoneChangeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AccountPhoneChangeViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountPhoneChangeViewModel";
}
