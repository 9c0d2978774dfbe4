/*
 * Registers EnterCodeScreenModel with Hilt in two class-keyed maps. BindsModule puts the model,
 * typed as ViewModel, into one map. KeyModule adds a true entry under the same key, marking the
 * class as having a binding.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.enterCodeActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EnterCodeScreenModel_HiltModules {
  private EnterCodeScreenModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EnterCodeScreenModel.class)
    public abstract ViewModel binds(EnterCodeScreenModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EnterCodeScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
