/*
 * Registers ConnectScreenModel with Dagger's map multibindings under a lazily resolved class key.
 * BindsModule puts the ConnectScreenModel.Factory into a map as the value for that key. KeyModule
 * puts true under the same key, marking the class as present in a separate key set.
 */
package com.jaltenia.moneyproandroid.ui.compose.connectActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConnectScreenModel_HiltModules {
  private ConnectScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Stores the factory as a plain Object, so a consumer of the map has to cast it back to
     * ConnectScreenModel.Factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConnectScreenModel.class)
    public abstract Object bind(ConnectScreenModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value true only records that the key exists. Nothing here reads it.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ConnectScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
