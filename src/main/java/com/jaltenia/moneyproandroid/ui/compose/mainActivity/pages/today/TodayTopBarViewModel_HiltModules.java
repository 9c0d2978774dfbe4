/*
 * Registers TodayTopBarViewModel with Hilt's ViewModel map under its class key, once as a
 * ViewModel binding and once as a boolean key entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TodayTopBarViewModel_HiltModules {
  private TodayTopBarViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TodayTopBarViewModel.class)
    public abstract ViewModel binds(TodayTopBarViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a constant true, so this entry carries nothing beyond its class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TodayTopBarViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
