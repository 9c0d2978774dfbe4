/*
 * Dagger factory for MVPTransactionListFooterViewHolder.Factory. It carries the four dependencies
 * the footer holders use: theme manager, common settings, number formatter and default currency
 * provider. get() resolves the four providers in that order and passes the results to the nested
 * Factory's constructor. create() wraps the providers, and newInstance() builds directly from
 * resolved values.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MVPTransactionListFooterViewHolder_Factory_Factory implements Factory<MVPTransactionListFooterViewHolder.Factory> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  /**
   * This field lacks the Provider suffix the other fields use, but it is still a Provider and is
   * resolved with get() like the rest.
   */
  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  public MVPTransactionListFooterViewHolder_Factory_Factory(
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
  public MVPTransactionListFooterViewHolder.Factory get() {
    return newInstance(themeManagerProvider.get(), commonSettingsProvider.get(), formatterProvider.get(), defaultCurrencyProvider.get());
  }

  public static MVPTransactionListFooterViewHolder_Factory_Factory create(
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    return new MVPTransactionListFooterViewHolder_Factory_Factory(themeManagerProvider, commonSettingsProvider, formatterProvider, defaultCurrencyProvider);
  }

  /**
   * The parameter order mirrors the nested Factory constructor. All four parameter types differ,
   * so a misordered call would fail to compile rather than silently swap dependencies.
   */
  public static MVPTransactionListFooterViewHolder.Factory newInstance(MPThemeManager themeManager,
      MPCommonSettingsBase commonSettings, MPNumberFormatter formatter,
      IDefaultCurrencyProvider defaultCurrencyProvider) {
    return new MVPTransactionListFooterViewHolder.Factory(themeManager, commonSettings, formatter, defaultCurrencyProvider);
  }
}
