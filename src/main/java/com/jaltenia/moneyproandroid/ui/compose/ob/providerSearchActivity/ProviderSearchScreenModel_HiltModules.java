/*
 * Declares two Dagger modules for ProviderSearchScreenModel. BindsModule exposes the model itself
 * as a ViewModel in a class-keyed map, unlike the account-list module, which binds a factory.
 * KeyModule adds true under the same key in a second map.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProviderSearchScreenModel_HiltModules {
  private ProviderSearchScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProviderSearchScreenModel.class)
    public abstract ViewModel binds(ProviderSearchScreenModel providerSearchScreenModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProviderSearchScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
