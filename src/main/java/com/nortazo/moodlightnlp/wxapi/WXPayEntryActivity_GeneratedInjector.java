/*
 * Declares one method that takes a WXPayEntryActivity so its dependencies can be injected into it.
 */
package com.nortazo.moodlightnlp.wxapi;

public interface WXPayEntryActivity_GeneratedInjector {
  void injectWXPayEntryActivity(WXPayEntryActivity wxPayEntryActivity);
}
