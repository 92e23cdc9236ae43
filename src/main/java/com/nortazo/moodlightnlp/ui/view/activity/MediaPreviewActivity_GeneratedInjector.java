/*
 * Declares the one method that injects dependencies into a MediaPreviewActivity.
 */
package com.nortazo.moodlightnlp.ui.view.activity;

public interface MediaPreviewActivity_GeneratedInjector {
  void injectMediaPreviewActivity(MediaPreviewActivity mediaPreviewActivity);
}
