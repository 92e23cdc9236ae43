/*
 * Records FeedbackListViewModel's class name as a string for the binds module's lazy key.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback;

public final class FeedbackListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FeedbackListViewModel keepFieldType;

  public static String lazyClassKeyName = "com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback.FeedbackListViewModel";
}
