/*
 * Registers ReportAssetsLiabilitiesScreenModel in Dagger multibinding maps keyed by class name:
 * one module adds a true flag for the class, and the other binds the model itself as a ViewModel
 * under the same key.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReportAssetsLiabilitiesScreenModel_HiltModules {
  private ReportAssetsLiabilitiesScreenModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReportAssetsLiabilitiesScreenModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReportAssetsLiabilitiesScreenModel.class)
    public abstract ViewModel binds(ReportAssetsLiabilitiesScreenModel input);
  }
}
