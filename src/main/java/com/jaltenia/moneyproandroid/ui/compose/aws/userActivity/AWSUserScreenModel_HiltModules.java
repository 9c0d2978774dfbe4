/*
 * Registers AWSUserScreenModel under its class key in two maps: BindsModule maps it to its
 * Factory, and KeyModule maps it to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AWSUserScreenModel_HiltModules {
  private AWSUserScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AWSUserScreenModel.class)
    public abstract Object bind(AWSUserScreenModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AWSUserScreenModel.class)
    public static boolean provide() {
      // Constant true; the entry under the class key is all this binding adds.
      return true;
    }
  }
}
