/*
 * Holds two Dagger modules keyed by AccountListScreenModel. BindsModule puts
 * AccountListScreenModel.Factory into a class-keyed map typed as Object, and KeyModule puts true
 * under the same key in a second map.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountListScreenModel_HiltModules {
  private AccountListScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountListScreenModel.class)
    public abstract Object bind(AccountListScreenModel.Factory factoryOfT);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountListScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
