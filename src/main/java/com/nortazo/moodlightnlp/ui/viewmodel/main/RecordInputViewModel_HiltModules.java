/*
 * Registers RecordInputViewModel as a ViewModel in a class-keyed map and adds a matching true
 * entry to a second map. The key is what marks the view model as injectable.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecordInputViewModel_HiltModules {
  private RecordInputViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecordInputViewModel.class)
    public abstract ViewModel binds(RecordInputViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so lookups only test for the key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RecordInputViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
