/*
 * Registers ResetPasswordCodePageModel with Dagger multibindings. BindsModule puts the model into
 * a string-keyed ViewModel map, and KeyModule adds the matching name to a key set. Both modules
 * are static holders that cannot be instantiated.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ResetPasswordCodePageModel_HiltModules {
  private ResetPasswordCodePageModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must equal KeyModule's string, the model's fully qualified name, or the map entry
     * and key set will disagree.
     */
    @Binds
    @IntoMap
    @StringKey("com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.ResetPasswordCodePageModel")
    public abstract ViewModel binds(ResetPasswordCodePageModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.ResetPasswordCodePageModel";
    }
  }
}
