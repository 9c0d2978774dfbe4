/*
 * Registers DailyReminderSettingsModel in two Dagger map multibindings under one lazy class key.
 * BindsModule maps it as a ViewModel, and KeyModule maps the same key to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DailyReminderSettingsModel_HiltModules {
  private DailyReminderSettingsModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DailyReminderSettingsModel.class)
    public abstract ViewModel binds(DailyReminderSettingsModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DailyReminderSettingsModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
