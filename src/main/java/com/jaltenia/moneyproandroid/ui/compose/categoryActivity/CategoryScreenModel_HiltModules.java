/*
 * Registers CategoryScreenModel.Factory in two multibound maps keyed by the CategoryScreenModel
 * class. BindsModule puts the factory itself into a map of Object values. KeyModule puts true into
 * a map of booleans, which marks that the class has an entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CategoryScreenModel_HiltModules {
  private CategoryScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CategoryScreenModel.class)
    public abstract Object bind(CategoryScreenModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CategoryScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
