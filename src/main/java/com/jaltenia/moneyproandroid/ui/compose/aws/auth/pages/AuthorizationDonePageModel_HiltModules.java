/*
 * Enters AuthorizationDonePageModel into Hilt's view model multibinding maps under a lazy class
 * key. BindsModule binds the class to ViewModel, and KeyModule maps the same key to true to mark
 * it as available for injection.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AuthorizationDonePageModel_HiltModules {
  private AuthorizationDonePageModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AuthorizationDonePageModel.class)
    public abstract ViewModel binds(AuthorizationDonePageModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AuthorizationDonePageModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
