/*
 * Registers BudgetTransactionListScreenModel in two Dagger map multibindings keyed by its class.
 * BindsModule adds the model to the ViewModel map, and KeyModule adds a true flag to a Boolean
 * map. A lookup by class can then find both the model and its marker.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BudgetTransactionListScreenModel_HiltModules {
  private BudgetTransactionListScreenModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BudgetTransactionListScreenModel.class)
    public abstract ViewModel binds(BudgetTransactionListScreenModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BudgetTransactionListScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
