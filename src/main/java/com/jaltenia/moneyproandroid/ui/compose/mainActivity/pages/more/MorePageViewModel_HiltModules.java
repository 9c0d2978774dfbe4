/*
 * Registers MorePageViewModel in Hilt's view-model maps through two Dagger modules that use the
 * same lazy class key. BindsModule maps the key to the view model itself. KeyModule maps the key
 * to true, marking the class as present.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MorePageViewModel_HiltModules {
  private MorePageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MorePageViewModel.class)
    public abstract ViewModel binds(MorePageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MorePageViewModel.class)
    public static boolean provide() {
      // The value is only a presence marker, so it is always true.
      return true;
    }
  }
}
