/*
 * Stores MainViewModel's full class name as the BindsModule key; the static field references the
 * class only by type.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.main.MainViewModel";

  static MainViewModel keepFieldType;
}
