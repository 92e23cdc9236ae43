/*
 * Registers AccompanyChatViewModel in two map multibindings keyed lazily by its class: BindsModule
 * maps the key to the injected instance typed as ViewModel, and KeyModule maps the same key to
 * true.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccompanyChatViewModel_HiltModules {
  private AccompanyChatViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccompanyChatViewModel.class)
    public abstract ViewModel binds(AccompanyChatViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is a constant true, so this map records only that the key exists.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AccompanyChatViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
