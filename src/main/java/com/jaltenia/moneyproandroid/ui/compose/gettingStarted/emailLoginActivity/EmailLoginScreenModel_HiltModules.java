/*
 * Registers EmailLoginScreenModel in two class-keyed maps. BindsModule maps the class to its
 * Factory, and KeyModule maps the same class to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EmailLoginScreenModel_HiltModules {
  private EmailLoginScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EmailLoginScreenModel.class)
    public abstract Object bind(EmailLoginScreenModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EmailLoginScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
