/*
 * Records the key-module entry key as a string. It must match MediaPreviewActivityViewModel's
 * fully qualified name.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record;

public final class MediaPreviewActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MediaPreviewActivityViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.record.MediaPreviewActivityViewModel";
}
