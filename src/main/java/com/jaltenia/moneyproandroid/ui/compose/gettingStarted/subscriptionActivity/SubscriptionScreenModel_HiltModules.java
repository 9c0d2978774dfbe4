/*
 * Registers SubscriptionScreenModel in two Dagger map multibindings, both keyed lazily by its
 * class. BindsModule maps the key to the model as a ViewModel, and KeyModule maps the same key to
 * true.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SubscriptionScreenModel_HiltModules {
  private SubscriptionScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SubscriptionScreenModel.class)
    public abstract ViewModel binds(SubscriptionScreenModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SubscriptionScreenModel.class)
    public static boolean provide() {
      // The value marks the key as present, and true is the only value supplied.
      return true;
    }
  }
}
