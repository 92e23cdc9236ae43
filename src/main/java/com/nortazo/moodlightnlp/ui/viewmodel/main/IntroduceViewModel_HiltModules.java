/*
 * Puts IntroduceViewModel into Dagger's ViewModel map under its class as a lazy key, and through
 * KeyModule puts a flag under the same key in a separate map.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IntroduceViewModel_HiltModules {
  private IntroduceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(IntroduceViewModel.class)
    public abstract ViewModel binds(IntroduceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IntroduceViewModel.class)
    public static boolean provide() {
      // Fixed at true, so the key alone distinguishes entries.
      return true;
    }
  }
}
