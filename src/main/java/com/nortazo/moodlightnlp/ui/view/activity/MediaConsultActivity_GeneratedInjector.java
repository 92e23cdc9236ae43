/*
 * Declares the one method that injects dependencies into a MediaConsultActivity.
 */
package com.nortazo.moodlightnlp.ui.view.activity;

public interface MediaConsultActivity_GeneratedInjector {
  void injectMediaConsultActivity(MediaConsultActivity mediaConsultActivity);
}
