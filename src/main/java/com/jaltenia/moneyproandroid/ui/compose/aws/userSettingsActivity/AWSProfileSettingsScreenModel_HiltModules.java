/*
 * Registers AWSProfileSettingsScreenModel with Hilt's ViewModel lookup through two Dagger modules
 * that use the same lazy class key. KeyModule puts a true marker into a map, which marks the class
 * as an injectable ViewModel. BindsModule maps that same key to the model itself, exposed as a
 * ViewModel.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AWSProfileSettingsScreenModel_HiltModules {
  private AWSProfileSettingsScreenModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AWSProfileSettingsScreenModel.class)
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
    @LazyClassKey(AWSProfileSettingsScreenModel.class)
    public abstract ViewModel binds(AWSProfileSettingsScreenModel viewModel);
  }
}
