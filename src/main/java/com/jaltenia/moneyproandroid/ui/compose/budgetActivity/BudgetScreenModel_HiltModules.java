/*
 * Makes BudgetScreenModel reachable through Hilt's view model map: one module binds the instance
 * under its class key and the other marks that key as present.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BudgetScreenModel_HiltModules {
  private BudgetScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the concrete screen model as a ViewModel under its class key, so a lookup by that
     * class yields it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BudgetScreenModel.class)
    public abstract ViewModel binds(BudgetScreenModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key matters; the value true is a presence marker.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BudgetScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
