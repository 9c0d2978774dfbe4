/*
 * Registers AWSAuthorizationScreenModel with Hilt's view model support. BindsModule places the
 * model into a ViewModel map under its fully qualified class name. KeyModule adds that same name
 * to a set of strings.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AWSAuthorizationScreenModel_HiltModules {
  private AWSAuthorizationScreenModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must equal the string KeyModule provides, because both identify the same model.
     */
    @Binds
    @IntoMap
    @StringKey("com.jaltenia.moneyproandroid.ui.compose.aws.auth.AWSAuthorizationScreenModel")
    public abstract ViewModel binds(AWSAuthorizationScreenModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.jaltenia.moneyproandroid.ui.compose.aws.auth.AWSAuthorizationScreenModel";
    }
  }
}
