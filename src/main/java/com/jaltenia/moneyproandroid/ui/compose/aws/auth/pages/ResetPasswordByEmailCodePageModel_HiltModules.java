/*
 * Registers ResetPasswordByEmailCodePageModel with Dagger multibindings. BindsModule adds the
 * model to a string-keyed map of ViewModel bindings, and KeyModule adds the same name to a set of
 * keys. Private constructors keep all three holders from being instantiated.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ResetPasswordByEmailCodePageModel_HiltModules {
  private ResetPasswordByEmailCodePageModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must stay identical to the string KeyModule returns, the fully qualified class
     * name, so a lookup by key reaches this binding.
     */
    @Binds
    @IntoMap
    @StringKey("com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.ResetPasswordByEmailCodePageModel")
    public abstract ViewModel binds(ResetPasswordByEmailCodePageModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.ResetPasswordByEmailCodePageModel";
    }
  }
}
