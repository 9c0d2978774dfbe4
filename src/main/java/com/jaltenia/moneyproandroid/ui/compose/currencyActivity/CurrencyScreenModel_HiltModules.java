/*
 * Registers CurrencyScreenModel under its class key in two map multibindings. BindsModule adds the
 * model to a map of ViewModel values. KeyModule adds a true flag under the same key to a map of
 * Boolean values, so the key can be found without building the model.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CurrencyScreenModel_HiltModules {
  private CurrencyScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CurrencyScreenModel.class)
    public abstract ViewModel binds(CurrencyScreenModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CurrencyScreenModel.class)
    public static boolean provide() {
      // The value is a constant true, so only the presence of the key carries information.
      return true;
    }
  }
}
