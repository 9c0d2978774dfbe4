/*
 * Registers BudgetGraphViewModel with Hilt's view model lookup: one module binds the instance into
 * a map keyed by class, and the other marks that same key as present.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.graph;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BudgetGraphViewModel_HiltModules {
  private BudgetGraphViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Contributes the concrete view model as a ViewModel under its class key, so a map lookup by
     * that class returns this model.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BudgetGraphViewModel.class)
    public abstract ViewModel binds(BudgetGraphViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true only marks that the key exists; it carries no other data.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BudgetGraphViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
