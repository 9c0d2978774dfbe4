/*
 * Two Dagger modules register SubscriptionSettingsScreenModel under the same lazy class key.
 * BindsModule puts the model into the map of ViewModel bindings, and KeyModule puts the constant
 * true into a Boolean map, so the model's class is listed there without building a model.
 */
package com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SubscriptionSettingsScreenModel_HiltModules {
  private SubscriptionSettingsScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SubscriptionSettingsScreenModel.class)
    public abstract ViewModel binds(SubscriptionSettingsScreenModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SubscriptionSettingsScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
