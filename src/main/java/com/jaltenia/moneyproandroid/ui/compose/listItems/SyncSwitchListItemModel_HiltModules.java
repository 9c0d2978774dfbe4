/*
 * Registers SyncSwitchListItemModel in Hilt's ViewModel multibinding maps, keyed lazily by its
 * class name rather than by a Class object.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SyncSwitchListItemModel_HiltModules {
  private SyncSwitchListItemModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the model's class key to the model itself, typed as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SyncSwitchListItemModel.class)
    public abstract ViewModel binds(SyncSwitchListItemModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts true under the same class key, so the key appears in a second map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SyncSwitchListItemModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
