/*
 * Registers AWSMFARecoveryCodeScreenModel in two maps keyed by its class through LazyClassKey.
 * BindsModule maps the class to its Factory, so the factory can be looked up by model class.
 * KeyModule maps the same class to true. The two entries must use the same key class to stay
 * paired.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AWSMFARecoveryCodeScreenModel_HiltModules {
  private AWSMFARecoveryCodeScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AWSMFARecoveryCodeScreenModel.class)
    public abstract Object bind(AWSMFARecoveryCodeScreenModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AWSMFARecoveryCodeScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
