/*
 * Supplies SplitTotalListItemViewHolder.Factory from five inputs: the application Context, an
 * ILogger, the MPThemeManager, an MPNumberFormatter and an IDefaultCurrencyProvider. Each get call
 * resolves all five providers in that order and forwards them to ViewHolderFactoryModule's
 * providerSplitTotalListItemViewHolderFactory. A null result is rejected with a
 * NullPointerException. create only stores the providers, so no input is built until the first
 * get.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.SplitTotalListItemViewHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ViewHolderFactoryModule_ProviderSplitTotalListItemViewHolderFactoryFactory implements Factory<SplitTotalListItemViewHolder.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  /**
   * Source of the MPNumberFormatter that the module method receives as its fourth argument.
   */
  private final Provider<MPNumberFormatter> formatterProvider;

  /**
   * Unlike the other fields, this one has no Provider suffix even though it is itself a Provider.
   * Its get yields the IDefaultCurrencyProvider that is passed fifth.
   */
  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private ViewHolderFactoryModule_ProviderSplitTotalListItemViewHolderFactoryFactory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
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
    // If any provider's get throws, the providers after it are not resolved and the module method
    // is never called.
    return providerSplitTotalListItemViewHolderFactory(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), formatterProvider.get(), defaultCurrencyProvider.get());
  }

  public static ViewHolderFactoryModule_ProviderSplitTotalListItemViewHolderFactoryFactory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    return new ViewHolderFactoryModule_ProviderSplitTotalListItemViewHolderFactoryFactory(applicationContextProvider, loggerProvider, themeManagerProvider, formatterProvider, defaultCurrencyProvider);
  }

  public static SplitTotalListItemViewHolder.Factory providerSplitTotalListItemViewHolderFactory(
      Context applicationContext, ILogger logger, MPThemeManager themeManager,
      MPNumberFormatter formatter, IDefaultCurrencyProvider defaultCurrencyProvider) {
    // Parameters run context, logger, theme manager, formatter, currency provider, and create and
    // the constructor take their providers in the same order.
    return Preconditions.checkNotNullFromProvides(ViewHolderFactoryModule.INSTANCE.providerSplitTotalListItemViewHolderFactory(applicationContext, logger, themeManager, formatter, defaultCurrencyProvider));
  }
}
