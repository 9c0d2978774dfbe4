/*
 * Registers EmailNotificationSettingsModel in two Dagger map multibindings keyed lazily by its
 * class: KeyModule adds an entry whose value is true, and BindsModule adds the model itself as a
 * ViewModel value.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EmailNotificationSettingsModel_HiltModules {
  private EmailNotificationSettingsModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EmailNotificationSettingsModel.class)
    public static boolean provide() {
      // The value is a constant, so the entry's key alone carries information.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EmailNotificationSettingsModel.class)
    public abstract ViewModel binds(EmailNotificationSettingsModel vm);
  }
}
