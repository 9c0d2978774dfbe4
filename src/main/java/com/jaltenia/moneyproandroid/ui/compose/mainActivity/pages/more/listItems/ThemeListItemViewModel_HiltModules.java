/*
 * Registers ThemeListItemViewModel in two Dagger map multibindings, each keyed lazily by its
 * class. BindsModule maps that class key to the view model itself, typed as ViewModel. KeyModule
 * maps the same key to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ThemeListItemViewModel_HiltModules {
  private ThemeListItemViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ThemeListItemViewModel.class)
    public abstract ViewModel binds(ThemeListItemViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ThemeListItemViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
