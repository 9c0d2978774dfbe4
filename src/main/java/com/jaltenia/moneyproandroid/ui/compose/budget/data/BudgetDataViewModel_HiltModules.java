/*
 * Places BudgetDataViewModel under a single lazy class key in two Dagger maps. BindsModule
 * contributes the model as a ViewModel entry, and KeyModule contributes the constant true, so the
 * class appears in the Boolean map without a model being built.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BudgetDataViewModel_HiltModules {
  private BudgetDataViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BudgetDataViewModel.class)
    public abstract ViewModel binds(BudgetDataViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BudgetDataViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
