/*
 * Declares two Dagger modules that register RecordViewModel under the same class key. BindsModule
 * contributes the instance to a map of ViewModel values, and KeyModule contributes a constant true
 * to a parallel Boolean map.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecordViewModel_HiltModules {
  private RecordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecordViewModel.class)
    public abstract ViewModel binds(RecordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecordViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
