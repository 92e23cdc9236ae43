/*
 * Dagger factory for a WXPayEntryViewModel that needs no dependencies. create always returns one
 * shared factory held by a nested holder class, while each get call still builds a new view model.
 */
package com.nortazo.moodlightnlp.wxapi.viewmodel;

import dagger.internal.Factory;

public final class WXPayEntryViewModel_Factory implements Factory<WXPayEntryViewModel> {
  @Override
  public WXPayEntryViewModel get() {
    return newInstance();
  }

  public static WXPayEntryViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WXPayEntryViewModel newInstance() {
    return new WXPayEntryViewModel();
  }

  private static final class InstanceHolder {
    static final WXPayEntryViewModel_Factory INSTANCE = new WXPayEntryViewModel_Factory();
  }
}
