/*
 * Holds MainActivityViewModel's full class name as the BindsModule key string; the static field
 * references the class only by type.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

public final class MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.main.MainActivityViewModel";

  static MainActivityViewModel keepFieldType;
}
