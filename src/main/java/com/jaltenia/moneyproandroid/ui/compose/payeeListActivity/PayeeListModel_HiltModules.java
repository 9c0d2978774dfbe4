/*
 * Declares two Dagger modules keyed by PayeeListModel. BindsModule maps the class key to a
 * PayeeListModel.Factory. KeyModule puts true into a boolean map under the same key.
 */
package com.jaltenia.moneyproandroid.ui.compose.payeeListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PayeeListModel_HiltModules {
  private PayeeListModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map value is the factory, not a model, since building a model needs a category that only
     * the caller supplies.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PayeeListModel.class)
    public abstract Object bind(PayeeListModel.Factory fragmentFactory);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PayeeListModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
