/*
 * Holds the BindsModule key as a string. lazyClassKeyName must equal
 * SettingDataSynchronizationViewModel's fully qualified name, so renaming or moving that class
 * means updating this value.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting;

public final class SettingDataSynchronizationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingDataSynchronizationViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.setting.SettingDataSynchronizationViewModel";
}
