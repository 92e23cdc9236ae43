/*
 * Class-name key for the SearchViewModel KeyModule entry, matching the binds entry's string.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.gallery.SearchViewModel";

  static SearchViewModel keepFieldType;
}
