/*
 * Keeps the lazy key's class name as a string, plus a static field referencing the keyed type.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting;

public final class SettingImageAndVideoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingImageAndVideoViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingImageAndVideoViewModel";
}
