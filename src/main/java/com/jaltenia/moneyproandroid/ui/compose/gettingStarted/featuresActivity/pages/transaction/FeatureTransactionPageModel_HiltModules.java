/*
 * Registers FeatureTransactionPageModel in two Dagger maps keyed lazily by class name. BindsModule
 * maps the key to the model as a ViewModel. KeyModule maps the same key to true, which Hilt uses
 * to recognise the class as one it may build.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.transaction;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeatureTransactionPageModel_HiltModules {
  private FeatureTransactionPageModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeatureTransactionPageModel.class)
    public abstract ViewModel binds(FeatureTransactionPageModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeatureTransactionPageModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
