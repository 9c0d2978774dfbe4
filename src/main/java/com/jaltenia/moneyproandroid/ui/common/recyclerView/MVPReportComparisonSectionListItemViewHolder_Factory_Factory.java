/*
 * Dagger Factory for MVPReportComparisonSectionListItemViewHolder.Factory, which needs only the
 * theme manager. create wraps its provider, and each get reads it and passes the result to
 * newInstance.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPReportComparisonSectionListItemViewHolder_Factory_Factory implements Factory<MVPReportComparisonSectionListItemViewHolder.Factory> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private MVPReportComparisonSectionListItemViewHolder_Factory_Factory(
      Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MVPReportComparisonSectionListItemViewHolder.Factory get() {
    // The provider is read on every get call, so whether Factories share one theme manager depends
    // on how that provider is scoped.
    return newInstance(themeManagerProvider.get());
  }

  public static MVPReportComparisonSectionListItemViewHolder_Factory_Factory create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MVPReportComparisonSectionListItemViewHolder_Factory_Factory(themeManagerProvider);
  }

  public static MVPReportComparisonSectionListItemViewHolder.Factory newInstance(
      MPThemeManager themeManager) {
    return new MVPReportComparisonSectionListItemViewHolder.Factory(themeManager);
  }
}
