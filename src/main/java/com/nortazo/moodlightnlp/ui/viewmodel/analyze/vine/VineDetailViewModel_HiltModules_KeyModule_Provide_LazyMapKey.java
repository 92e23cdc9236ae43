/*
 * Holds the class-name key string for the KeyModule marker entry, matching the BindsModule key.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine;

public final class VineDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine.VineDetailViewModel";

  static VineDetailViewModel keepFieldType;
}
