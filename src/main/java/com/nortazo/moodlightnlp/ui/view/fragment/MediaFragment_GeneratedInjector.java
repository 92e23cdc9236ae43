package com.nortazo.moodlightnlp.ui.view.fragment;

/**
 * Fills the injectable members of the given MediaFragment.
 */
public interface MediaFragment_GeneratedInjector {
  void injectMediaFragment(MediaFragment mediaFragment);
}
