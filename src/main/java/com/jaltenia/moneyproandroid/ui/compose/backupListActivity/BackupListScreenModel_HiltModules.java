/*
 * Registers BackupListScreenModel for Hilt's ViewModel lookup through two Dagger modules that
 * share one lazy class key. KeyModule contributes a true marker that flags the class as
 * injectable. BindsModule maps the same key to the model, exposed as a ViewModel.
 */
package com.jaltenia.moneyproandroid.ui.compose.backupListActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BackupListScreenModel_HiltModules {
  private BackupListScreenModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BackupListScreenModel.class)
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
    @LazyClassKey(BackupListScreenModel.class)
    public abstract ViewModel binds(BackupListScreenModel viewModel);
  }
}
