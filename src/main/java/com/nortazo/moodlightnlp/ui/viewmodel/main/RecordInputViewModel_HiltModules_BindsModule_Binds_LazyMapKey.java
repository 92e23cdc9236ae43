/*
 * Stores the binding key as a string. It must equal RecordInputViewModel's fully qualified name.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

public final class RecordInputViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RecordInputViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.main.RecordInputViewModel";
}
