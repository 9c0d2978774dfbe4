/*
 * Registers DebugListItemViewModel in two Dagger map multibindings under the same lazy class key.
 * BindsModule maps that key to the view model instance as a ViewModel, and KeyModule maps the same
 * key to a flag.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DebugListItemViewModel_HiltModules {
  /**
   * The private constructor blocks instances, since only the nested modules carry bindings.
   */
  private DebugListItemViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DebugListItemViewModel.class)
    public abstract ViewModel binds(DebugListItemViewModel debugListItemViewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true, so the entry only tells a reader of the Boolean map that this class key exists.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DebugListItemViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
