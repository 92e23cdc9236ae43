/*
 * Declares two Dagger modules keyed by SettingAccountSafeViewModel. BindsModule maps the ViewModel
 * supertype to the concrete instance, and KeyModule adds a constant true under the same class key
 * to a separate Boolean map.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingAccountSafeViewModel_HiltModules {
  private SettingAccountSafeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingAccountSafeViewModel.class)
    public abstract ViewModel binds(SettingAccountSafeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingAccountSafeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
