/*
 * Registers AccompanyAIFriendAddViewModel in two map multibindings keyed lazily by its class:
 * BindsModule maps the key to the injected instance typed as ViewModel, and KeyModule maps the
 * same key to true.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccompanyAIFriendAddViewModel_HiltModules {
  private AccompanyAIFriendAddViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccompanyAIFriendAddViewModel.class)
    public abstract ViewModel binds(AccompanyAIFriendAddViewModel viewModel);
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
    @LazyClassKey(AccompanyAIFriendAddViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
