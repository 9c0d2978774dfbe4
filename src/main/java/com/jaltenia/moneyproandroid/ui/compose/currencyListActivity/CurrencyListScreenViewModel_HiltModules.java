/*
 * Declares two Dagger modules keyed by the CurrencyListScreenViewModel class. BindsModule puts
 * that view model's Factory into a map of Object values, and KeyModule puts the value true into a
 * boolean map under the same class key.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CurrencyListScreenViewModel_HiltModules {
  private CurrencyListScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CurrencyListScreenViewModel.class)
    public abstract Object bind(CurrencyListScreenViewModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CurrencyListScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
