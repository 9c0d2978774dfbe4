/*
 * Registers TransactionScreenModel in two Dagger maps keyed lazily by its class: one entry maps to
 * its Factory, the other to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TransactionScreenModel_HiltModules {
  private TransactionScreenModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The factory is bound as Object, so this map can hold values of differing types under class
     * keys.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TransactionScreenModel.class)
    public abstract Object bind(TransactionScreenModel.Factory factory);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true; this entry holds no other data.
     */
    @Provides
    @IntoMap
    @LazyClassKey(TransactionScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
