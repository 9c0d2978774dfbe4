/*
 * Registers GoalScreenModel in Hilt's ViewModel maps under a lazy class key. BindsModule maps that
 * key to the screen model itself as a ViewModel, and KeyModule maps the same key to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GoalScreenModel_HiltModules {
  private GoalScreenModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GoalScreenModel.class)
    public abstract ViewModel binds(GoalScreenModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GoalScreenModel.class)
    public static boolean provide() {
      return Boolean.TRUE;
    }
  }
}
