/*
 * Dagger Factory for MVPReportComparisonListItemViewHolder.Factory. create stores providers for an
 * application Context and the theme manager. get reads both and hands them to newInstance, which
 * invokes the nested Factory constructor.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPReportComparisonListItemViewHolder_Factory_Factory implements Factory<MVPReportComparisonListItemViewHolder.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  /**
   * Private, so create is the only way to obtain an instance.
   */
  private MVPReportComparisonListItemViewHolder_Factory_Factory(
      Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MVPReportComparisonListItemViewHolder.Factory get() {
    // The Context is read before the theme manager, matching the order of the Factory
    // constructor's parameters.
    return newInstance(applicationContextProvider.get(), themeManagerProvider.get());
  }

  public static MVPReportComparisonListItemViewHolder_Factory_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new MVPReportComparisonListItemViewHolder_Factory_Factory(applicationContextProvider, themeManagerProvider);
  }

  public static MVPReportComparisonListItemViewHolder.Factory newInstance(
      Context applicationContext, MPThemeManager themeManager) {
    return new MVPReportComparisonListItemViewHolder.Factory(applicationContext, themeManager);
  }
}
