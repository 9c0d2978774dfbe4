/*
 * Dagger factory that builds GuideObjectFormatAmountListItemViewHolder.Factory from five
 * providers. create only stores the providers. Each call to get then asks every provider for a
 * value and passes the results to newInstance, so each get call builds a new Factory. newInstance
 * calls the @Inject constructor directly, so code that already holds the five services can build a
 * Factory without any providers.
 */
package com.jaltenia.moneyproandroid.calculatorKeyboard;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GuideObjectFormatAmountListItemViewHolder_Factory_Factory implements Factory<GuideObjectFormatAmountListItemViewHolder.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<ICurrencyProvider> currencyProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  /**
   * Private, so instances come only from create.
   */
  private GuideObjectFormatAmountListItemViewHolder_Factory_Factory(
      Provider<ILogger> loggerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<ICurrencyProvider> currencyProvider,
      Provider<MPNumberFormatter> formatterProvider) {
    this.loggerProvider = loggerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.currencyProvider = currencyProvider;
    this.formatterProvider = formatterProvider;
  }

  @Override
  public GuideObjectFormatAmountListItemViewHolder.Factory get() {
    // The arguments must stay in the same order as newInstance's parameters: logger, icon manager,
    // theme manager, currency provider, formatter.
    return newInstance(
        loggerProvider.get(),
        iconManagerProvider.get(),
        themeManagerProvider.get(),
        currencyProvider.get(),
        formatterProvider.get());
  }

  public static GuideObjectFormatAmountListItemViewHolder_Factory_Factory create(
      Provider<ILogger> loggerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<ICurrencyProvider> currencyProvider,
      Provider<MPNumberFormatter> formatterProvider) {
    return new GuideObjectFormatAmountListItemViewHolder_Factory_Factory(
        loggerProvider,
        iconManagerProvider,
        themeManagerProvider,
        currencyProvider,
        formatterProvider);
  }

  /**
   * This order also matches the Factory constructor, so every argument passes straight through.
   */
  public static GuideObjectFormatAmountListItemViewHolder.Factory newInstance(
      ILogger logger,
      MPIconManager iconManager,
      MPThemeManager themeManager,
      ICurrencyProvider currencyProvider,
      MPNumberFormatter formatter) {
    return new GuideObjectFormatAmountListItemViewHolder.Factory(
        logger, iconManager, themeManager, currencyProvider, formatter);
  }
}
