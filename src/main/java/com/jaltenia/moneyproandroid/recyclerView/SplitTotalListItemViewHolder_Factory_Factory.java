/*
 * Dagger binding that produces SplitTotalListItemViewHolder.Factory from five providers. Each
 * get() call reads one value from every provider and passes them to newInstance, which builds a
 * new Factory. This class caches nothing, so whether instances are shared depends on how the
 * providers are scoped. The constructor is private, so the binding is obtained through create. The
 * argument order must match the Factory constructor: context, logger, theme manager, formatter,
 * then default-currency provider.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SplitTotalListItemViewHolder_Factory_Factory implements Factory<SplitTotalListItemViewHolder.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  /**
   * Despite its name, this field holds a Provider of IDefaultCurrencyProvider, not the currency
   * provider itself.
   */
  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private SplitTotalListItemViewHolder_Factory_Factory(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.formatterProvider = formatterProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  @Override
  public SplitTotalListItemViewHolder.Factory get() {
    // Each call pulls fresh values from all five providers, in the Factory constructor's argument
    // order.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), formatterProvider.get(), defaultCurrencyProvider.get());
  }

  /**
   * The only way to obtain this binding, because the constructor is private.
   */
  public static SplitTotalListItemViewHolder_Factory_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    return new SplitTotalListItemViewHolder_Factory_Factory(applicationContextProvider, loggerProvider, themeManagerProvider, formatterProvider, defaultCurrencyProvider);
  }

  /**
   * Builds a Factory directly from ready values, without going through any provider.
   */
  public static SplitTotalListItemViewHolder.Factory newInstance(Context applicationContext,
      ILogger logger, MPThemeManager themeManager, MPNumberFormatter formatter,
      IDefaultCurrencyProvider defaultCurrencyProvider) {
    return new SplitTotalListItemViewHolder.Factory(applicationContext, logger, themeManager, formatter, defaultCurrencyProvider);
  }
}
