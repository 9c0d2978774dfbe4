/*
 * Registers DialogModel with Hilt's view model maps under a lazy class key. BindsModule puts the
 * DialogModel instance into the ViewModel map, and KeyModule adds a boolean entry under the same
 * key so that the set of keys lists DialogModel.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DialogModel_HiltModules {
  private DialogModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        DialogModel.class
    )
    public abstract ViewModel binds(DialogModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        DialogModel.class
    )
    public static boolean provide() {
      return true;
    }
  }
}
