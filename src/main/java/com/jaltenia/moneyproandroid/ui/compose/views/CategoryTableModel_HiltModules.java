/*
 * Registers CategoryTableModel under a lazy class key in two maps: KeyModule marks the class as
 * present with true, and BindsModule maps the same key to its assisted factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.views;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CategoryTableModel_HiltModules {
  private CategoryTableModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CategoryTableModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The factory is bound as Object so that it fits the map's value type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CategoryTableModel.class)
    public abstract Object bind(
        CategoryTableModel.Factory factory);
  }
}
