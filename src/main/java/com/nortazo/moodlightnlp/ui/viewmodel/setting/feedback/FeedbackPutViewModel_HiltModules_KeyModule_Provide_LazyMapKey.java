/*
 * Stores the class name of FeedbackPutViewModel as a string for the key module's lazy key.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback;

public final class FeedbackPutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FeedbackPutViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackPutViewModel";
}
