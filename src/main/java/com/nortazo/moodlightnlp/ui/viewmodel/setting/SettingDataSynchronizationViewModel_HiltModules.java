/*
 * Declares two Dagger modules keyed by SettingDataSynchronizationViewModel. BindsModule puts the
 * instance into the ViewModel map, and KeyModule puts a constant true into a separate Boolean map
 * under the identical class key.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingDataSynchronizationViewModel_HiltModules {
  private SettingDataSynchronizationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingDataSynchronizationViewModel.class)
    public abstract ViewModel binds(SettingDataSynchronizationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingDataSynchronizationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
