/*
 * Builds FeatureTransactionPageModel objects for Dagger. create stores three providers, and each
 * get call reads one value from every provider and passes them to newInstance, which calls the
 * model's constructor. The Dagger graph behind each provider decides whether the context, logger
 * and currency logic it returns are fresh or shared.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.transaction;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeatureTransactionPageModel_Factory implements Factory<FeatureTransactionPageModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private FeatureTransactionPageModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPCurrencyLogic> currencyLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.currencyLogicProvider = currencyLogicProvider;
  }

  @Override
  public FeatureTransactionPageModel get() {
    // Values are fetched left to right in constructor order: context, then logger, then currency
    // logic. A new model results on every call.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), currencyLogicProvider.get());
  }

  public static FeatureTransactionPageModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider) {
    return new FeatureTransactionPageModel_Factory(applicationContextProvider, loggerProvider, currencyLogicProvider);
  }

  public static FeatureTransactionPageModel newInstance(Context applicationContext, ILogger logger,
      MPCurrencyLogic currencyLogic) {
    return new FeatureTransactionPageModel(applicationContext, logger, currencyLogic);
  }
}
