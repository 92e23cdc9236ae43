/*
 * Puts FeedbackListViewModel into two Dagger map multibindings keyed lazily by its class.
 * BindsModule binds the view model as a ViewModel. KeyModule binds the same key to true. The class
 * in both annotations must match for the maps to share a key.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedbackListViewModel_HiltModules {
  private FeedbackListViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeedbackListViewModel.class)
    public abstract ViewModel binds(FeedbackListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedbackListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
