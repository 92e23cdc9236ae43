/*
 * Holds the GalleryTodoViewModel key as its class name so the lazy map entry needs no class load.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

public final class GalleryTodoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.gallery.GalleryTodoViewModel";

  static GalleryTodoViewModel keepFieldType;
}
