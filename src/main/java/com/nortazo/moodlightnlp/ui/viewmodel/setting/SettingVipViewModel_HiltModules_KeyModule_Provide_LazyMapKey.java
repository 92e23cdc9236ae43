/*
 * Keeps the lazy key's class name as a string, plus a static field referencing the keyed type.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting;

public final class SettingVipViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingVipViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingVipViewModel";
}
