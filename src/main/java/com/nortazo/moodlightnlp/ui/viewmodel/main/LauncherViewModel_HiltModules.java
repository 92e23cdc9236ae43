/*
 * Registers LauncherViewModel with Dagger: BindsModule maps its class, used as a lazy key, to the
 * view model typed as ViewModel, and KeyModule maps the same key to a flag.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LauncherViewModel_HiltModules {
  private LauncherViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LauncherViewModel.class)
    public abstract ViewModel binds(LauncherViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LauncherViewModel.class)
    public static boolean provide() {
      // Always true; the key is what distinguishes entries.
      return true;
    }
  }
}
