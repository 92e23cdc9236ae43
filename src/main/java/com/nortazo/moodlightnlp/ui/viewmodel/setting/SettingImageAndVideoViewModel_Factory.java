/*
 * Builds SettingImageAndVideoViewModel instances for Dagger; it takes no dependencies, so create
 * returns one shared factory while get and newInstance each construct a new view model on every
 * call.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting;

import dagger.internal.Factory;

public final class SettingImageAndVideoViewModel_Factory implements Factory<SettingImageAndVideoViewModel> {
  @Override
  public SettingImageAndVideoViewModel get() {
    return newInstance();
  }

  public static SettingImageAndVideoViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingImageAndVideoViewModel newInstance() {
    return new SettingImageAndVideoViewModel();
  }

  private static final class InstanceHolder {
    static final SettingImageAndVideoViewModel_Factory INSTANCE = new SettingImageAndVideoViewModel_Factory();
  }
}
