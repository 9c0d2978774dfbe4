/*
 * Registers AWSResetPasswordScreenModel for Hilt's ViewModel support under its fully qualified
 * class name. BindsModule maps that string to the model as a ViewModel, and KeyModule adds the
 * same string to a set of keys.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AWSResetPasswordScreenModel_HiltModules {
  private AWSResetPasswordScreenModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.jaltenia.moneyproandroid.ui.compose.aws.auth.AWSResetPasswordScreenModel")
    public abstract ViewModel binds(AWSResetPasswordScreenModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      
          // Must stay identical to the StringKey above, or the set entry and map entry no longer
          // match.
          String key = "com.jaltenia.moneyproandroid.ui.compose.aws.auth.AWSResetPasswordScreenModel";
          return key;
        
    }
  }
}
