/*
 * Registers GDPRAnalyticSettingsModel in two Dagger map multibindings keyed lazily by its class:
 * KeyModule contributes an entry whose value is true, and BindsModule contributes the model as a
 * ViewModel value.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GDPRAnalyticSettingsModel_HiltModules {
  private GDPRAnalyticSettingsModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GDPRAnalyticSettingsModel.class)
    public static boolean provide() {
      // A constant, so the entry's key alone carries information.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GDPRAnalyticSettingsModel.class)
    public abstract ViewModel binds(GDPRAnalyticSettingsModel vm);
  }
}
