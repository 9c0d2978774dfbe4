/*
 * Registers AssetsLiabilitiesChartModel under its class key in two Dagger multibinding maps.
 * BindsModule maps the class to the model as a ViewModel, and KeyModule maps the same class key to
 * true.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.chart;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AssetsLiabilitiesChartModel_HiltModules {
  /**
   * Private constructor, because the class only groups the two nested modules.
   */
  private AssetsLiabilitiesChartModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AssetsLiabilitiesChartModel.class)
    public abstract ViewModel binds(AssetsLiabilitiesChartModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AssetsLiabilitiesChartModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
