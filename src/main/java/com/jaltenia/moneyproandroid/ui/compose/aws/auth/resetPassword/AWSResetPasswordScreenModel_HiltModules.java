/*
 * Declares two Dagger modules keyed lazily by AWSResetPasswordScreenModel's class name. KeyModule
 * puts a true marker into a boolean map. BindsModule maps the same key to the assisted factory,
 * typed as Object, rather than to a model, because a model needs an email at creation.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AWSResetPasswordScreenModel_HiltModules {
  private AWSResetPasswordScreenModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AWSResetPasswordScreenModel.class)
    public static boolean provide() {
      // The value is constant; only the presence of the key carries meaning.
      return true;
    }
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AWSResetPasswordScreenModel.class)
    public abstract Object bind(AWSResetPasswordScreenModel.Factory assistedFactory);
  }
}
