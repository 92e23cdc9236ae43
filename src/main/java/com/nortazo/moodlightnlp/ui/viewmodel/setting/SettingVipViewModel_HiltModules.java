/*
 * Registers SettingVipViewModel with Dagger as two map entries keyed lazily by its class:
 * BindsModule maps the class to the instance typed as ViewModel, and KeyModule maps the same class
 * to a flag.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingVipViewModel_HiltModules {
  private SettingVipViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingVipViewModel.class)
    public abstract ViewModel binds(SettingVipViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingVipViewModel.class)
    public static boolean provide() {
      // The constant true carries nothing beyond the key's presence in the map.
      return true;
    }
  }
}
