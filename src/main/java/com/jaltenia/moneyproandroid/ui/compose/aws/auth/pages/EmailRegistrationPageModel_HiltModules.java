/*
 * Adds EmailRegistrationPageModel to Hilt's view model multibindings. BindsModule binds the model
 * to ViewModel under its lazy class key, and KeyModule puts true under that key so the model is
 * recognised as injectable.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EmailRegistrationPageModel_HiltModules {
  private EmailRegistrationPageModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EmailRegistrationPageModel.class)
    public abstract ViewModel binds(EmailRegistrationPageModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EmailRegistrationPageModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
