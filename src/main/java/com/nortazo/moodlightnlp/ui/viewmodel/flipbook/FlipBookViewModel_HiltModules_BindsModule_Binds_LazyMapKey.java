/*
 * Names FlipBookViewModel as the string map key for its Binds entry, with a field typed to that
 * class.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.flipbook;

public final class FlipBookViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.flipbook.FlipBookViewModel";

  static FlipBookViewModel keepFieldType;
}
