/*
 * Registers ShareProfileScreenModel with Dagger through two maps keyed lazily by the model's
 * class. BindsModule puts the model's Factory in as an Object, and KeyModule puts the value true
 * under the same key.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ShareProfileScreenModel_HiltModules {
  private ShareProfileScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ShareProfileScreenModel.class)
    public abstract Object bind(ShareProfileScreenModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ShareProfileScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
