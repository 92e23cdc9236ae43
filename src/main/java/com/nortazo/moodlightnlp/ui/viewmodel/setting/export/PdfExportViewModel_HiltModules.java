/*
 * Registers PdfExportViewModel in two Dagger map multibindings, both keyed lazily by its class.
 * BindsModule puts the view model itself into a ViewModel map. KeyModule puts the constant true
 * under the same key. Both bindings must use the same class so that the two maps line up.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.export;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PdfExportViewModel_HiltModules {
  private PdfExportViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PdfExportViewModel.class)
    public abstract ViewModel binds(PdfExportViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PdfExportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
