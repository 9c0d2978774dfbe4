/*
 * Registers FactChartModel with Dagger through two map entries that share a lazy key, the
 * FactChartModel class. The first entry maps that key to the injected model as a ViewModel, and
 * the second maps the same key to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class FactChartModel_HiltModules {
  // Private and empty, because the class only groups the two modules and is never created.
  private FactChartModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * An abstract Binds method has no body, so Dagger hands the injected FactChartModel into the
     * ViewModel map as is.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FactChartModel.class)
    public abstract ViewModel binds(FactChartModel factChartModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FactChartModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
