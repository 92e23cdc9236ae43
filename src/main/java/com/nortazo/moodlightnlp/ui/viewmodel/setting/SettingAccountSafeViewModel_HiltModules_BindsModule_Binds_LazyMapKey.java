/*
 * Keeps the string form of the BindsModule class key. lazyClassKeyName must match
 * SettingAccountSafeViewModel's fully qualified name after any rename.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting;

public final class SettingAccountSafeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingAccountSafeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingAccountSafeViewModel";
}
