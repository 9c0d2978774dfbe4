/*
 * Dagger factory that builds MVPFormatAmountListItemViewHolder.Factory objects from four
 * providers: theme manager, logger, number formatter and currency provider. create() wraps the
 * providers. Each get() takes one value from every provider and passes them to newInstance(),
 * which calls the constructor directly. Nothing is cached here, so whether instances are shared
 * depends on the providers passed in.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPFormatAmountListItemViewHolder_Factory_Factory implements Factory<MVPFormatAmountListItemViewHolder.Factory> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<ICurrencyProvider> currencyProvider;

  /**
   * Private, so instances come only through create().
   */
  private MVPFormatAmountListItemViewHolder_Factory_Factory(
      Provider<MPThemeManager> themeManagerProvider, Provider<ILogger> loggerProvider,
      Provider<MPNumberFormatter> formatterProvider, Provider<ICurrencyProvider> currencyProvider) {
    this.themeManagerProvider = themeManagerProvider;
    this.loggerProvider = loggerProvider;
    this.formatterProvider = formatterProvider;
    this.currencyProvider = currencyProvider;
  }

  /**
   * Builds a new holder factory on each call, and the four provider lookups run left to right
   * before construction.
   */
  @Override
  public MVPFormatAmountListItemViewHolder.Factory get() {
    return newInstance(themeManagerProvider.get(), loggerProvider.get(), formatterProvider.get(), currencyProvider.get());
  }

  public static MVPFormatAmountListItemViewHolder_Factory_Factory create(
      Provider<MPThemeManager> themeManagerProvider, Provider<ILogger> loggerProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<ICurrencyProvider> currencyProvider) {
    return new MVPFormatAmountListItemViewHolder_Factory_Factory(themeManagerProvider, loggerProvider, formatterProvider, currencyProvider);
  }

  /**
   * Usable without providers when the four dependencies are already at hand.
   */
  public static MVPFormatAmountListItemViewHolder.Factory newInstance(MPThemeManager themeManager,
      ILogger logger, MPNumberFormatter formatter, ICurrencyProvider currencyProvider) {
    return new MVPFormatAmountListItemViewHolder.Factory(themeManager, logger, formatter, currencyProvider);
  }
}
