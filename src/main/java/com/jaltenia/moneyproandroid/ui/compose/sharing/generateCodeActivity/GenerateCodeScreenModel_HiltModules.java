/*
 * Registers GenerateCodeScreenModel with Hilt under its class key. BindsModule puts the url-taking
 * GenerateCodeScreenModel.Factory, typed as Object, into a class-keyed map. KeyModule adds a true
 * entry under the same key.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GenerateCodeScreenModel_HiltModules {
  private GenerateCodeScreenModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        GenerateCodeScreenModel.class
    )
    public abstract Object bind(GenerateCodeScreenModel.Factory factory);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        GenerateCodeScreenModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
