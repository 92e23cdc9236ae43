/*
 * Holds the string form of the class key used by BindsModule.binds. lazyClassKeyName must stay
 * equal to RecordViewModel's fully qualified name if that class is renamed or moved.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record;

public final class RecordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RecordViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.record.RecordViewModel";
}
