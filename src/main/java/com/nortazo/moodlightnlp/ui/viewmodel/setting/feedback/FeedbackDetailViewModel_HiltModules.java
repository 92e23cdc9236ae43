/*
 * Adds FeedbackDetailViewModel to two Dagger map multibindings keyed lazily by its class.
 * BindsModule maps the key to the view model, exposed as a ViewModel. KeyModule maps the same key
 * to true. If either annotation names a different class, the two maps disagree.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedbackDetailViewModel_HiltModules {
  private FeedbackDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeedbackDetailViewModel.class)
    public abstract ViewModel binds(FeedbackDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedbackDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
