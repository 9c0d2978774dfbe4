/*
 * Declares two Dagger modules that register AWSEmailConfirmationScreenModel under the same lazy
 * class key. BindsModule adds the instance to a ViewModel map, and KeyModule adds a true flag to a
 * boolean map.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AWSEmailConfirmationScreenModel_HiltModules {
  private AWSEmailConfirmationScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AWSEmailConfirmationScreenModel.class)
    public abstract ViewModel binds(AWSEmailConfirmationScreenModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; what matters is that an entry exists under the key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AWSEmailConfirmationScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
