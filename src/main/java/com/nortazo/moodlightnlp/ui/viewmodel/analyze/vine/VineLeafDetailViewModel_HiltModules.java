/*
 * Registers VineLeafDetailViewModel through Dagger multibindings. BindsModule puts the view model
 * into a map of ViewModel keyed by its class, and KeyModule puts true into a Boolean map under the
 * same key.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VineLeafDetailViewModel_HiltModules {
  /**
   * The private constructor keeps this class a holder that only groups the two modules.
   */
  private VineLeafDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VineLeafDetailViewModel.class)
    public abstract ViewModel binds(VineLeafDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VineLeafDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
