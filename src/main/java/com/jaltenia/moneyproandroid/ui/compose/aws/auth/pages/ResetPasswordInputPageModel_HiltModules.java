/*
 * Registers ResetPasswordInputPageModel with Dagger multibindings: BindsModule adds it to a
 * string-keyed ViewModel map, and KeyModule contributes the same name to a set of keys. Private
 * constructors prevent instantiation.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ResetPasswordInputPageModel_HiltModules {
  private ResetPasswordInputPageModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key has to match the string KeyModule returns, the fully qualified class name, so both
     * bindings refer to one model.
     */
    @Binds
    @IntoMap
    @StringKey("com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.ResetPasswordInputPageModel")
    public abstract ViewModel binds(ResetPasswordInputPageModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.ResetPasswordInputPageModel";
    }
  }
}
