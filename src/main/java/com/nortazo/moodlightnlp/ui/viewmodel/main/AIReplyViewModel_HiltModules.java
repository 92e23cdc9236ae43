/*
 * Binds AIReplyViewModel into Dagger's ViewModel map, keyed lazily by its class, and through
 * KeyModule adds a flag under that same class key in a second map.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AIReplyViewModel_HiltModules {
  private AIReplyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AIReplyViewModel.class)
    public abstract ViewModel binds(AIReplyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AIReplyViewModel.class)
    public static boolean provide() {
      // Constant true; the entry's key is the informative part.
      return true;
    }
  }
}
