/*
 * Registers ARScreenViewModel with Hilt's view model maps. BindsModule maps its class key to the
 * view model itself, and KeyModule maps the same key to true so the class is listed as injectable.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ARScreenViewModel_HiltModules {
  /**
   * Private: the outer class only groups the two modules.
   */
  private ARScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ARScreenViewModel.class)
    public abstract ViewModel binds(ARScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ARScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
