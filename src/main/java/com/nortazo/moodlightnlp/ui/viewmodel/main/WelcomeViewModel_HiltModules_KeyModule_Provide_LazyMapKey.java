/*
 * Keeps the key-module entry key as a string. It must equal WelcomeViewModel's fully qualified
 * name.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

public final class WelcomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WelcomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.main.WelcomeViewModel";
}
