/*
 * Records the key-module entry key as a string. It must match MediaConsultActivityViewModel's
 * fully qualified name.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record;

public final class MediaConsultActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MediaConsultActivityViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.record.MediaConsultActivityViewModel";
}
