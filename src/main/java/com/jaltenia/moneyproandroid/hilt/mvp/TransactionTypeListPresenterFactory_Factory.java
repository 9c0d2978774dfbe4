/*
 * Supplies TransactionTypeListPresenterFactory objects to Dagger from five dependency providers:
 * context, logger, theme manager, icon manager and transaction-type logic. create() stores the
 * providers, get() turns them into values for newInstance(), and newInstance() calls the
 * constructor. No result is cached, so every get() gives a new presenter factory.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransactionTypeListPresenterFactory_Factory implements Factory<TransactionTypeListPresenterFactory> {
  /**
   * These five final provider fields are the class's only state and are fixed once the constructor
   * returns.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPTransactionTypeLogic> transactionTypeLogicProvider;

  /**
   * Private, leaving create() as the outside entry point.
   */
  private TransactionTypeListPresenterFactory_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<MPTransactionTypeLogic> transactionTypeLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.transactionTypeLogicProvider = transactionTypeLogicProvider;
  }

  @Override
  public TransactionTypeListPresenterFactory get() {
    // Resolves the five providers left to right, once each per call, passing results on without
    // null checks.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), iconManagerProvider.get(), transactionTypeLogicProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is requested until get() runs.
   */
  public static TransactionTypeListPresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<MPTransactionTypeLogic> transactionTypeLogicProvider) {
    return new TransactionTypeListPresenterFactory_Factory(applicationContextProvider, loggerProvider, themeManagerProvider, iconManagerProvider, transactionTypeLogicProvider);
  }

  /**
   * Builds the presenter factory from five ready-made objects with no Provider layer. The call
   * below forwards them positionally, so their order must match the constructor's.
   */
  public static TransactionTypeListPresenterFactory newInstance(Context applicationContext,
      ILogger logger, MPThemeManager themeManager, MPIconManager iconManager,
      MPTransactionTypeLogic transactionTypeLogic) {
    return new TransactionTypeListPresenterFactory(applicationContext, logger, themeManager, iconManager, transactionTypeLogic);
  }
}
