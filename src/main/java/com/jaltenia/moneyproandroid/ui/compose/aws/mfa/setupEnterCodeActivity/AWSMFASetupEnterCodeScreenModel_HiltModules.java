/*
 * Registers the enter-code screen model in two Dagger multibinding maps keyed lazily by its class:
 * one maps the class to its assisted factory, the other to a constant true.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AWSMFASetupEnterCodeScreenModel_HiltModules {
  private AWSMFASetupEnterCodeScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The factory is bound as a plain Object, so code reading this map must cast it back to the
     * Factory type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AWSMFASetupEnterCodeScreenModel.class)
    public abstract Object bind(AWSMFASetupEnterCodeScreenModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is the constant true; the key alone carries information.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AWSMFASetupEnterCodeScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
