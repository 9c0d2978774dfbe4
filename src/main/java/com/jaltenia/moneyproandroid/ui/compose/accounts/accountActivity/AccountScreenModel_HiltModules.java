/*
 * Registers AccountScreenModel in two class-keyed map multibindings. BindsModule stores the
 * model's Factory, typed as Object, rather than a model, since each model needs an account ID and
 * a title supplied at runtime. KeyModule stores true under the same key to mark the class as
 * present.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountScreenModel_HiltModules {
  private AccountScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountScreenModel.class)
    public abstract Object bind(AccountScreenModel.Factory f);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
