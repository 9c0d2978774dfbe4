/*
 * Registers SandboxDisableItemsViewModel with Hilt's view model lookup through two Dagger modules
 * keyed by its class. BindsModule adds the view model to a map of ViewModel bindings, and
 * KeyModule adds true to a second map under the same class key.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SandboxDisableItemsViewModel_HiltModules {
  /**
   * The outer class only groups the two nested modules and is never instantiated.
   */
  private SandboxDisableItemsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SandboxDisableItemsViewModel.class)
    public abstract ViewModel binds(SandboxDisableItemsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SandboxDisableItemsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
