/*
 * Holds two Dagger modules that both register under the InputTransactionModel class key.
 * BindsModule puts the model into a map of ViewModel bindings, and KeyModule puts a true flag
 * under the same key. Because both maps share one key, the model can be looked up by class in
 * either map.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InputTransactionModel_HiltModules {
  private InputTransactionModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body, so Dagger builds the model through its own factory and exposes it as a
     * ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(InputTransactionModel.class)
    public abstract ViewModel binds(InputTransactionModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InputTransactionModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
