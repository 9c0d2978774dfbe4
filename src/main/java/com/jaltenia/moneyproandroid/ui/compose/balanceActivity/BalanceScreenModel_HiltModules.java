/*
 * Declares the two Dagger map entries that register BalanceScreenModel, both under a lazy class
 * key for that model type.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BalanceScreenModel_HiltModules {
  private BalanceScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the BalanceScreenModel.Factory, typed as Object, into the map, so a lookup by the
     * model's key returns the factory that creates models.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BalanceScreenModel.class)
    public abstract Object bind(BalanceScreenModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts a constant true under the same key in a separate boolean map, marking that a binding
     * exists for this key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BalanceScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
