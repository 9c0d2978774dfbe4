/*
 * Registers GDPRDataListScreenModel in Hilt's ViewModel maps. BindsModule binds the model into a
 * map of ViewModel keyed by its class. KeyModule puts true under the same class key, which marks
 * the class as a ViewModel that Hilt provides.
 */
package com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GDPRDataListScreenModel_HiltModules {
  /**
   * Only holds the two modules and is never instantiated.
   */
  private GDPRDataListScreenModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GDPRDataListScreenModel.class)
    public abstract ViewModel binds(GDPRDataListScreenModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GDPRDataListScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
