/*
 * Registers VineEventSelectViewModel in two maps keyed by its class: BindsModule exposes the
 * instance as a ViewModel, and KeyModule adds a true entry under that same key.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze.vine;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VineEventSelectViewModel_HiltModules {
  private VineEventSelectViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VineEventSelectViewModel.class)
    public abstract ViewModel binds(VineEventSelectViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VineEventSelectViewModel.class)
    public static boolean provide() {
      // The value is a constant marker; only the presence of the key in the map carries meaning.
      return true;
    }
  }
}
