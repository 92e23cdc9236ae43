/*
 * Registers AIFriendSelectViewModel with Dagger under its class as a lazy map key: BindsModule
 * maps that key to the view model typed as ViewModel, and KeyModule maps the same key to a flag.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AIFriendSelectViewModel_HiltModules {
  private AIFriendSelectViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AIFriendSelectViewModel.class)
    public abstract ViewModel binds(AIFriendSelectViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AIFriendSelectViewModel.class)
    public static boolean provide() {
      // Always true, so only the key's presence carries meaning.
      return true;
    }
  }
}
