/*
 * Registers SignInScreenModel in two Dagger map multibindings, both keyed lazily by its class.
 * BindsModule maps the key to the model as a ViewModel, and KeyModule maps the same key to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SignInScreenModel_HiltModules {
  private SignInScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SignInScreenModel.class)
    public abstract ViewModel binds(SignInScreenModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SignInScreenModel.class)
    public static boolean provide() {
      // The value marks the key as present, and true is the only value supplied.
      return true;
    }
  }
}
