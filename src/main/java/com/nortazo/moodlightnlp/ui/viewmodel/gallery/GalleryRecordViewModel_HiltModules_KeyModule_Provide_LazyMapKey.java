/*
 * Names GalleryRecordViewModel as the string map key for its KeyModule entry, with a static field
 * typed to that class.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

public final class GalleryRecordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryRecordViewModel";

  static GalleryRecordViewModel keepFieldType;
}
