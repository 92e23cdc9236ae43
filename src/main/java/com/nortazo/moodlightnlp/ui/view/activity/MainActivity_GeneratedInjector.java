/*
 * Declares the one method that injects dependencies into a MainActivity instance.
 */
package com.nortazo.moodlightnlp.ui.view.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
