/*
 * Registers CategoryPickerScreenModel.Factory in two multibound maps keyed by the
 * CategoryPickerScreenModel class. BindsModule puts the factory into a map of Object values.
 * KeyModule puts true into a map of booleans, marking that the class has an entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CategoryPickerScreenModel_HiltModules {
  private CategoryPickerScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CategoryPickerScreenModel.class)
    public abstract Object bind(CategoryPickerScreenModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CategoryPickerScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
