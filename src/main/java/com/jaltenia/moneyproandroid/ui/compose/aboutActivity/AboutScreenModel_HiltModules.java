/*
 * Registers AboutScreenModel in two class-keyed map multibindings. BindsModule puts the model
 * itself, typed as ViewModel, into a map of ViewModels. KeyModule puts true into a parallel map
 * under the same key, marking the class as present.
 */
package com.jaltenia.moneyproandroid.ui.compose.aboutActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AboutScreenModel_HiltModules {
  private AboutScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AboutScreenModel.class)
    public abstract ViewModel binds(AboutScreenModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AboutScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
