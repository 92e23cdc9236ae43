/*
 * Registers MediaPreviewActivityViewModel under its class key in two maps. One map binds the
 * instance as a ViewModel. The other holds a constant true marker showing the key is present.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.record;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MediaPreviewActivityViewModel_HiltModules {
  private MediaPreviewActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The parameter must be a subtype of ViewModel for this binding to be accepted. The abstract
     * method only declares the mapping.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MediaPreviewActivityViewModel.class)
    public abstract ViewModel binds(MediaPreviewActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MediaPreviewActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
