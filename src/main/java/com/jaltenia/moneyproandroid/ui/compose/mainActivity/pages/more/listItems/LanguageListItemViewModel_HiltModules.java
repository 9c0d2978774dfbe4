/*
 * Registers LanguageListItemViewModel in two Dagger map multibindings under one lazy class key.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps it to a flag.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LanguageListItemViewModel_HiltModules {
  /**
   * Not instantiable; only the nested modules are used.
   */
  private LanguageListItemViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LanguageListItemViewModel.class)
    public abstract ViewModel binds(LanguageListItemViewModel languageListItemViewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Constant true, so this entry only records that the class key is present in the Boolean map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LanguageListItemViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
