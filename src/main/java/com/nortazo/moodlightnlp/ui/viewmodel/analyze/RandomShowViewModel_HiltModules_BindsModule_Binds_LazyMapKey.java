/*
 * Records RandomShowViewModel's fully qualified name as a string key, with a static field typed by
 * that class.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze;

public final class RandomShowViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RandomShowViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.analyze.RandomShowViewModel";
}
