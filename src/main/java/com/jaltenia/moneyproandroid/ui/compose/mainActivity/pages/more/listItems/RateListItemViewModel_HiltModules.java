/*
 * Registers RateListItemViewModel in two Dagger map multibindings under one lazy class key.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps it to a flag.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RateListItemViewModel_HiltModules {
  /**
   * Not instantiable; only the nested modules are used.
   */
  private RateListItemViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RateListItemViewModel.class)
    public abstract ViewModel binds(RateListItemViewModel rateListItemViewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Constant true, so the entry in the Boolean map only signals that this key exists.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RateListItemViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
