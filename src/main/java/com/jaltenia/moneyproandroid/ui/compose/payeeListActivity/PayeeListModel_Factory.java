/*
 * Builds PayeeListModel instances from four stored providers plus a category string that the
 * caller gives with each call. Because get takes that argument, this class does not implement
 * Dagger's no-argument Factory. PayeeListModel_Factory_Impl wraps it to serve
 * PayeeListModel.Factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.payeeListActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.IPayeeInteractor;
import com.jaltenia.moneyproandroid.datamanager.logic.IPayeeProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Provider;

public final class PayeeListModel_Factory {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IPayeeProvider> payeeProvider;

  private final Provider<IPayeeInteractor> payeeInteractorProvider;

  private PayeeListModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IPayeeProvider> payeeProvider,
      Provider<IPayeeInteractor> payeeInteractorProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.payeeProvider = payeeProvider;
    this.payeeInteractorProvider = payeeInteractorProvider;
  }

  /**
   * Each call asks every provider again and builds a new model; category is passed through exactly
   * as given.
   */
  public PayeeListModel get(String category) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), payeeProvider.get(), payeeInteractorProvider.get(), category);
  }

  public static PayeeListModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IPayeeProvider> payeeProvider,
      Provider<IPayeeInteractor> payeeInteractorProvider) {
    return new PayeeListModel_Factory(applicationContextProvider, loggerProvider, payeeProvider, payeeInteractorProvider);
  }

  /**
   * Static, so a model can be built from values already in hand; category goes last, after the
   * four injected values.
   */
  public static PayeeListModel newInstance(Context applicationContext, ILogger logger,
      IPayeeProvider payeeProvider, IPayeeInteractor payeeInteractor, String category) {
    return new PayeeListModel(applicationContext, logger, payeeProvider, payeeInteractor, category);
  }
}
