/*
 * Registers AccompanyInfoViewModel with Dagger map multibindings. BindsModule adds the view model
 * to a ViewModel map under a lazy class key, and KeyModule adds true under the same key, so both
 * maps carry a matching entry.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.accompany;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccompanyInfoViewModel_HiltModules {
  private AccompanyInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccompanyInfoViewModel.class)
    public abstract ViewModel binds(AccompanyInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccompanyInfoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
