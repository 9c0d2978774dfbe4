/*
 * Registers EmailRegistrationCodePageModel with Hilt's view model maps. BindsModule exposes it as
 * a ViewModel keyed by its class, and KeyModule adds true under the same lazy class key so Hilt
 * treats the model as injectable.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EmailRegistrationCodePageModel_HiltModules {
  private EmailRegistrationCodePageModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EmailRegistrationCodePageModel.class)
    public abstract ViewModel binds(EmailRegistrationCodePageModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EmailRegistrationCodePageModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
