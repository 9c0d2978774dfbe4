/*
 * Registers PlusSubscriptionDialogModel with Dagger. BindsModule places the model itself, typed as
 * a ViewModel, in a map keyed lazily by its class, and KeyModule places true under the same key.
 * Both constructors are private because the modules are never instantiated.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlusSubscriptionDialogModel_HiltModules {
  private PlusSubscriptionDialogModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlusSubscriptionDialogModel.class)
    public abstract ViewModel binds(PlusSubscriptionDialogModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlusSubscriptionDialogModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
