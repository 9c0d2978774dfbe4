/*
 * Registers ReportsPageViewModel in two Dagger map multibindings, each keyed lazily by its class.
 * BindsModule maps that class key to the view model itself, typed as ViewModel. KeyModule maps the
 * same key to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.reports;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReportsPageViewModel_HiltModules {
  private ReportsPageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReportsPageViewModel.class)
    public abstract ViewModel binds(ReportsPageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReportsPageViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
