/*
 * Registers FeedbackPutViewModel in two Dagger map multibindings keyed lazily by its class.
 * BindsModule maps the key to the view model as a ViewModel. KeyModule maps the same key to true.
 * Both annotations must name the same class to keep the two maps aligned.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.feedback;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedbackPutViewModel_HiltModules {
  private FeedbackPutViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeedbackPutViewModel.class)
    public abstract ViewModel binds(FeedbackPutViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedbackPutViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
