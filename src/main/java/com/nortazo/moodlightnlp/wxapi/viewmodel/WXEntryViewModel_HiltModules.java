/*
 * Holds two Dagger modules keyed by the WXEntryViewModel class. BindsModule adds the view model to
 * a map of ViewModel bindings, and KeyModule adds a true value under the same class key. The
 * private constructor keeps the outer class from being instantiated elsewhere.
 */
package com.nortazo.moodlightnlp.wxapi.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WXEntryViewModel_HiltModules {
  private WXEntryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WXEntryViewModel.class)
    public abstract ViewModel binds(WXEntryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WXEntryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
