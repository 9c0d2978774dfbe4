/*
 * Registers AmountInputFieldModel in two Dagger maps keyed lazily by its class. BindsModule binds
 * the model into a map of ViewModel values, and KeyModule puts true into a boolean map under the
 * same key, so both maps use one matching key.
 */
package com.jaltenia.moneyproandroid.ui.compose.inputFields;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AmountInputFieldModel_HiltModules {
  private AmountInputFieldModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AmountInputFieldModel.class)
    public abstract ViewModel binds(AmountInputFieldModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AmountInputFieldModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
