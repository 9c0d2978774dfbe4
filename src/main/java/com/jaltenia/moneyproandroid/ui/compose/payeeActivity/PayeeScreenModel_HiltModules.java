/*
 * Declares two Dagger modules keyed by PayeeScreenModel. BindsModule puts the model into a map of
 * ViewModel values. KeyModule puts true into a map of booleans under the same class key.
 */
package com.jaltenia.moneyproandroid.ui.compose.payeeActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PayeeScreenModel_HiltModules {
  private PayeeScreenModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PayeeScreenModel.class)
    public abstract ViewModel binds(PayeeScreenModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PayeeScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
