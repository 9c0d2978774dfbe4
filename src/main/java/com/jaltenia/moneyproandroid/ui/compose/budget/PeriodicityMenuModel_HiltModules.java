/*
 * Registers PeriodicityMenuModel under one lazy class key in two Dagger maps. BindsModule binds
 * the model itself as a ViewModel entry, and KeyModule adds the constant true, so the class is
 * listed without constructing a model.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PeriodicityMenuModel_HiltModules {
  private PeriodicityMenuModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PeriodicityMenuModel.class)
    public abstract ViewModel binds(PeriodicityMenuModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PeriodicityMenuModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
