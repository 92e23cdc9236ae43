/*
 * Declares two Dagger modules that register ActivityInviteViewModel under its lazy class key.
 * BindsModule maps that key to the instance as a ViewModel, and KeyModule maps the same key to a
 * boolean.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActivityInviteViewModel_HiltModules {
  private ActivityInviteViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @LazyClassKey(ActivityInviteViewModel.class)
    @IntoMap
    public abstract ViewModel binds(ActivityInviteViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so the map entry only records that a binding exists for this class key.
     */
    @Provides
    @LazyClassKey(ActivityInviteViewModel.class)
    @IntoMap
    public static boolean provide() {
      return true;
    }
  }
}
