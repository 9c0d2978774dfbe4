/*
 * Registers AccountListScreenModel in two Dagger map multibindings under one lazy class key.
 * BindsModule maps the key to the model as a ViewModel, and KeyModule maps the same key to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity;

import androidx.lifecycle.ViewModel;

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
    public abstract ViewModel binds(AccountListScreenModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true only marks the class as present in the key map; the value carries no other
     * data.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AccountListScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
