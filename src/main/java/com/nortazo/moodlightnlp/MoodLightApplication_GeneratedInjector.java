package com.nortazo.moodlightnlp;

/**
 * Fills the injectable members of the given MoodLightApplication.
 */
public interface MoodLightApplication_GeneratedInjector {
  void injectMoodLightApplication(MoodLightApplication moodLightApplication);
}
