/*
 * Holds the class-name string that serves as the lazy map key for the BindsModule entry.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe;

public final class AccountDeleteViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AccountDeleteViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe.AccountDeleteViewModel";
}
