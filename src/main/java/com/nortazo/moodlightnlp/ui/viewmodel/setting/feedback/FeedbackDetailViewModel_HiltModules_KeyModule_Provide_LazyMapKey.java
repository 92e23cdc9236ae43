/*
 * Holds the fully qualified class name of FeedbackDetailViewModel, used as the lazy key for the
 * key module.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback;

public final class FeedbackDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FeedbackDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackDetailViewModel";
}
