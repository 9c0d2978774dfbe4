/*
 * Registers ConfigureBalanceModel under its class key in two map bindings. BindsModule enters the
 * model as a ViewModel value, and KeyModule enters true under the same key, recording that the
 * class is bound without creating it.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConfigureBalanceModel_HiltModules {
  private ConfigureBalanceModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        ConfigureBalanceModel.class)
    public abstract ViewModel binds(
        ConfigureBalanceModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        ConfigureBalanceModel.class)
    public static boolean provide() {
      // The value is always true; only the presence of the key matters.
      return true;
    }
  }
}
