/*
 * Adapts ChartModel_Factory to the ChartModel.Factory interface, so callers pass only the two
 * dates and every other dependency comes from the delegate's providers.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity;

import dagger.internal.InstanceFactory;

import java.util.Date;

import javax.inject.Provider;

public final class ChartModel_Factory_Impl implements ChartModel.Factory {
  private final ChartModel_Factory delegateFactory;

  ChartModel_Factory_Impl(ChartModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ChartModel create(Date fromDate, Date tillDate) {
    return delegateFactory.get(fromDate, tillDate);
  }

  /**
   * Both static methods wrap a new adapter in an InstanceFactory. They differ only in the Provider
   * type returned: javax.inject here, and dagger.internal in createFactoryProvider.
   */
  public static Provider<ChartModel.Factory> create(ChartModel_Factory delegateFactory) {
    return InstanceFactory.create(new ChartModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ChartModel.Factory> createFactoryProvider(
      ChartModel_Factory delegateFactory) {
    return InstanceFactory.create(new ChartModel_Factory_Impl(delegateFactory));
  }
}
