/*
 * Registers SyncSettingsScreenModel with Hilt's view-model maps. BindsModule puts the model into a
 * ViewModel map keyed lazily by its class, and KeyModule adds a true entry under the same key.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SyncSettingsScreenModel_HiltModules {
  private SyncSettingsScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SyncSettingsScreenModel.class)
    public abstract ViewModel binds(SyncSettingsScreenModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SyncSettingsScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
