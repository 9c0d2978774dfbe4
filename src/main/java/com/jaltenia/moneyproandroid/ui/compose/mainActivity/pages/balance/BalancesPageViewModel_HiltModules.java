/*
 * Registers BalancesPageViewModel in Hilt's ViewModel maps: BindsModule files it under its class
 * key as a ViewModel, and KeyModule marks the same key with true.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BalancesPageViewModel_HiltModules {
  private BalancesPageViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Both modules must use the same class key, or the two map entries will not match.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BalancesPageViewModel.class)
    public abstract ViewModel binds(BalancesPageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BalancesPageViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
