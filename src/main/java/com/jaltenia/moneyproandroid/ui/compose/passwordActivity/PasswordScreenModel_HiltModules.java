/*
 * Declares two modules keyed by PasswordScreenModel's class. BindsModule puts the
 * PasswordScreenModel.Factory into a map of Object values. KeyModule puts true into a map of
 * boolean values under the same key.
 */
package com.jaltenia.moneyproandroid.ui.compose.passwordActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PasswordScreenModel_HiltModules {
  private PasswordScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PasswordScreenModel.class)
    public abstract Object bind(PasswordScreenModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PasswordScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
