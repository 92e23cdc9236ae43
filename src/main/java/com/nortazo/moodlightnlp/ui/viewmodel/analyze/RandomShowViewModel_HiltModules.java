/*
 * Declares two modules that register RandomShowViewModel in class-keyed maps: BindsModule maps the
 * key to the ViewModel, and KeyModule maps the same key to a boolean.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.analyze;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RandomShowViewModel_HiltModules {
  private RandomShowViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RandomShowViewModel.class)
    public abstract ViewModel binds(RandomShowViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RandomShowViewModel.class)
    public static boolean provide() {
      // Always true; each entry's meaning lies in its key.
      return true;
    }
  }
}
