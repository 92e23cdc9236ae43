package com.nortazo.moodlightnlp;

/**
 * Ids of the bindable variables. The app's layouts declare none, so only _all exists.
 */
public class BR {
  public static final int _all = 0;
}
