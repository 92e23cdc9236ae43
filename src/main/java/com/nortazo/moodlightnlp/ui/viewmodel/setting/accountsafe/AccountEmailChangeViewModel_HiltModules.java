/*
 * Registers AccountEmailChangeViewModel in two Dagger map multibindings under the same lazy class
 * key. KeyModule contributes a marker entry, and BindsModule contributes the view model itself as
 * a ViewModel.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting.accountsafe;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountEmailChangeViewModel_HiltModules {
  private AccountEmailChangeViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountEmailChangeViewModel.class)
    public static boolean provide() {
      // This entry only flags the class as registered, which is why the returned value is a fixed
      // true.
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountEmailChangeViewModel.class)
    public abstract ViewModel binds(AccountEmailChangeViewModel vm);
  }
}
