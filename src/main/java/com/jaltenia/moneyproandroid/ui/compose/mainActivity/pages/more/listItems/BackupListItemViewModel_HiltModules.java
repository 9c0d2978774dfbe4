/*
 * Declares two Dagger modules that share BackupListItemViewModel's lazy class key. One maps the
 * key to the view model binding, and the other maps it to true, so Hilt can list the class as an
 * available view model.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BackupListItemViewModel_HiltModules {
  private BackupListItemViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BackupListItemViewModel.class)
    public abstract ViewModel binds(BackupListItemViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BackupListItemViewModel.class)
    public static boolean provide() {
      // Marks presence in the key map; the value itself carries no other meaning.
      return true;
    }
  }
}
