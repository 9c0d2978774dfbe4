/*
 * Supplies FormatAmountListItemViewHolder.Factory to Dagger. It holds providers for the logger,
 * theme manager, number formatter and currency provider. get resolves all four and passes them to
 * newInstance, which calls the Factory's injected constructor in the same order. create wires the
 * providers once, and newInstance can be called directly with resolved values. Nothing is cached,
 * so each get yields a new Factory object.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FormatAmountListItemViewHolder_Factory_Factory implements Factory<FormatAmountListItemViewHolder.Factory> {
  // Stored as providers so the lookup is deferred until get runs.
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<ICurrencyProvider> currencyProvider;

  private FormatAmountListItemViewHolder_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPNumberFormatter> formatterProvider,
      Provider<ICurrencyProvider> currencyProvider) {
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.formatterProvider = formatterProvider;
    this.currencyProvider = currencyProvider;
  }

  @Override
  public FormatAmountListItemViewHolder.Factory get() {
    // Providers are resolved in constructor order: logger, theme manager, formatter, then currency
    // provider.
    return newInstance(loggerProvider.get(), themeManagerProvider.get(), formatterProvider.get(), currencyProvider.get());
  }

  public static FormatAmountListItemViewHolder_Factory_Factory create(
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<ICurrencyProvider> currencyProvider) {
    return new FormatAmountListItemViewHolder_Factory_Factory(loggerProvider, themeManagerProvider, formatterProvider, currencyProvider);
  }

  public static FormatAmountListItemViewHolder.Factory newInstance(ILogger logger,
      MPThemeManager themeManager, MPNumberFormatter formatter,
      ICurrencyProvider currencyProvider) {
    // The argument order mirrors the Factory constructor, since values are passed by position.
    return new FormatAmountListItemViewHolder.Factory(logger, themeManager, formatter, currencyProvider);
  }
}
