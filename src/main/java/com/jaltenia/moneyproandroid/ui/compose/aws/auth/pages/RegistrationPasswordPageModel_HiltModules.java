/*
 * Declares two Dagger modules that register RegistrationPasswordPageModel in maps keyed lazily by
 * its class name. KeyModule puts a true marker into a boolean map, and BindsModule puts the model
 * itself into a ViewModel map.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RegistrationPasswordPageModel_HiltModules {
  private RegistrationPasswordPageModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RegistrationPasswordPageModel.class)
    public static boolean provide() {
      // The value is constant; only the presence of the key carries meaning.
      return true;
    }
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RegistrationPasswordPageModel.class)
    public abstract ViewModel binds(RegistrationPasswordPageModel vm);
  }
}
