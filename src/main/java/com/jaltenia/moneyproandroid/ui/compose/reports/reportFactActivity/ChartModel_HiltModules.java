/*
 * Registers ChartModel in two Hilt multibinding maps under a lazy class key. BindsModule maps the
 * key to ChartModel's assisted factory. KeyModule maps the same key to true.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChartModel_HiltModules {
  private ChartModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(ChartModel.class)
    public abstract Object bind(ChartModel.Factory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ChartModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
