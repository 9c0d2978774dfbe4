/*
 * Builds FeatureBalanceModel objects for Dagger. create stores four providers, and each get call
 * reads one value from every provider and hands them to newInstance, which calls the model's
 * constructor. The Dagger graph behind each provider decides whether the context, logger,
 * formatter and currency logic it returns are fresh or shared objects.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.balance;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeatureBalanceModel_Factory implements Factory<FeatureBalanceModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private FeatureBalanceModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPNumberFormatter> formatterProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.formatterProvider = formatterProvider;
    this.currencyLogicProvider = currencyLogicProvider;
  }

  @Override
  public FeatureBalanceModel get() {
    // Java evaluates the four get calls left to right, so the dependencies are obtained in
    // constructor order: context, logger, formatter, then currency logic. The model itself is new
    // on every call.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), formatterProvider.get(), currencyLogicProvider.get());
  }

  public static FeatureBalanceModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPNumberFormatter> formatterProvider, Provider<MPCurrencyLogic> currencyLogicProvider) {
    return new FeatureBalanceModel_Factory(applicationContextProvider, loggerProvider, formatterProvider, currencyLogicProvider);
  }

  /**
   * Being static, this lets callers that already hold the four values build the model without
   * first making a factory.
   */
  public static FeatureBalanceModel newInstance(Context applicationContext, ILogger logger,
      MPNumberFormatter formatter, MPCurrencyLogic currencyLogic) {
    return new FeatureBalanceModel(applicationContext, logger, formatter, currencyLogic);
  }
}
