/*
 * Registers ReportFactScreenModel under its class key in two Dagger multibinding maps. BindsModule
 * binds the model as a ViewModel, and KeyModule contributes true for the same key.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReportFactScreenModel_HiltModules {
  private ReportFactScreenModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReportFactScreenModel.class)
    public abstract ViewModel binds(ReportFactScreenModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReportFactScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
