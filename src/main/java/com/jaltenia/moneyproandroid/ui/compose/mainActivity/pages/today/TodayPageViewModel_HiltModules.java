/*
 * Registers TodayPageViewModel with Hilt's ViewModel map under its class key, once as a ViewModel
 * binding and once as a boolean key entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TodayPageViewModel_HiltModules {
  private TodayPageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TodayPageViewModel.class)
    public abstract ViewModel binds(TodayPageViewModel vm);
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
    @LazyClassKey(TodayPageViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
