/*
 * Registers FeaturesScreenModel in two class-keyed maps. BindsModule maps the class to the model
 * itself as a ViewModel, and KeyModule maps the same class to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeaturesScreenModel_HiltModules {
  private FeaturesScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeaturesScreenModel.class)
    public abstract ViewModel binds(FeaturesScreenModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeaturesScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
