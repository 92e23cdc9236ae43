/*
 * Declares one method that takes a WXEntryActivity so its dependencies can be injected into it.
 */
package com.nortazo.moodlightnlp.wxapi;

public interface WXEntryActivity_GeneratedInjector {
  void injectWXEntryActivity(WXEntryActivity wxEntryActivity);
}
