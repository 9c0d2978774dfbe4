/*
 * Registers AWSMFAResetScreenModel in two maps keyed by its class through LazyClassKey.
 * BindsModule maps the class to its Factory, and KeyModule maps the same class to true. Both must
 * use the same key class so the two entries stay paired.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AWSMFAResetScreenModel_HiltModules {
  private AWSMFAResetScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AWSMFAResetScreenModel.class)
    public abstract Object bind(AWSMFAResetScreenModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AWSMFAResetScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
