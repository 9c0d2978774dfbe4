/*
 * Declares two Dagger modules that register AWSAuthorizationScreenModel in class-keyed maps.
 * KeyModule adds a true flag under the class key, and BindsModule adds the model itself, typed as
 * ViewModel, under the same key. The outer class and both modules have private constructors, so
 * none of them is instantiated.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.authorization;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AWSAuthorizationScreenModel_HiltModules {
  private AWSAuthorizationScreenModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AWSAuthorizationScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        com.jaltenia.moneyproandroid.ui.compose.aws.auth.authorization.AWSAuthorizationScreenModel.class
    )
    public abstract ViewModel binds(AWSAuthorizationScreenModel awsAuthorizationScreenModel);
  }
}
