/*
 * Holds the WXEntryViewModel class name as a string for the lazy class key, next to a field of
 * that type.
 */
package com.nortazo.moodlightnlp.wxapi.viewmodel;

public final class WXEntryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WXEntryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.wxapi.viewmodel.WXEntryViewModel";
}
