/*
 * Builds ReportTransactionsListFooterViewHolder.Factory objects for Dagger from four providers.
 * get() asks each provider for one value and passes the four values to newInstance, which calls
 * the Factory constructor. The constructor is private, so create is the only way to obtain this
 * class.
 */
package com.jaltenia.moneyproandroid.reports;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportTransactionsListFooterViewHolder_Factory_Factory implements Factory<ReportTransactionsListFooterViewHolder.Factory> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private ReportTransactionsListFooterViewHolder_Factory_Factory(
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    this.themeManagerProvider = themeManagerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.formatterProvider = formatterProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  @Override
  public ReportTransactionsListFooterViewHolder.Factory get() {
    return newInstance(themeManagerProvider.get(), commonSettingsProvider.get(), formatterProvider.get(), defaultCurrencyProvider.get());
  }

  /**
   * Only stores the providers; no value is fetched until get() is called.
   */
  public static ReportTransactionsListFooterViewHolder_Factory_Factory create(
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    return new ReportTransactionsListFooterViewHolder_Factory_Factory(themeManagerProvider, commonSettingsProvider, formatterProvider, defaultCurrencyProvider);
  }

  /**
   * Builds a Factory from values already in hand, bypassing the providers; the argument order
   * matches the Factory constructor.
   */
  public static ReportTransactionsListFooterViewHolder.Factory newInstance(
      MPThemeManager themeManager, MPCommonSettingsBase commonSettings, MPNumberFormatter formatter,
      IDefaultCurrencyProvider defaultCurrencyProvider) {
    return new ReportTransactionsListFooterViewHolder.Factory(themeManager, commonSettings, formatter, defaultCurrencyProvider);
  }
}
