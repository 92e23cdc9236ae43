/*
 * Declares two Dagger modules that register LoginEmailViewModel under its lazy class key.
 * BindsModule maps that key to the instance as a ViewModel, and KeyModule maps the same key to a
 * boolean.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LoginEmailViewModel_HiltModules {
  private LoginEmailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @LazyClassKey(LoginEmailViewModel.class)
    @IntoMap
    public abstract ViewModel binds(LoginEmailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so the map entry only records that a binding exists for this class key.
     */
    @Provides
    @LazyClassKey(LoginEmailViewModel.class)
    @IntoMap
    public static boolean provide() {
      return true;
    }
  }
}
