/*
 * Puts GallerySettingViewModel into Dagger's class-keyed multibinding maps, keyed lazily so the
 * lookup goes by class name.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.gallery;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GallerySettingViewModel_HiltModules {
  private GallerySettingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the key to the injected instance, seen as a ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GallerySettingViewModel.class)
    public abstract ViewModel binds(GallerySettingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same key with value true to a boolean map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(GallerySettingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
