/*
 * Supplies ImportTransactionListPresenterFactory objects to Dagger by holding one Provider for
 * each of the eight constructor dependencies and asking them for values only when get() runs.
 * create() captures the providers in a new instance. get() pulls one value from each provider and
 * passes them to newInstance(), which calls the constructor directly. Nothing built is kept, so
 * each get() call returns a new presenter factory made from whatever the providers hand out at
 * that moment.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ImportTransactionListPresenterFactory_Factory implements Factory<ImportTransactionListPresenterFactory> {
  /**
   * The eight final provider fields are the only state; they are assigned once in the constructor
   * and never replaced.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPImportManager> importManagerProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPAmountWidthManager> amountWidthManagerProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  /**
   * Private, so outside code can only get an instance through create().
   */
  private ImportTransactionListPresenterFactory_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPImportManager> importManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.importManagerProvider = importManagerProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.amountWidthManagerProvider = amountWidthManagerProvider;
    this.transactionLogicProvider = transactionLogicProvider;
  }

  @Override
  public ImportTransactionListPresenterFactory get() {
    // Providers are queried here and not in create(), so wiring the factory builds no
    // dependencies. For example, one create() followed by two get() calls makes eight provider
    // calls per get(), sixteen in all, and yields two separate presenter factories.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), importManagerProvider.get(), categoryInteractorProvider.get(), payeeLogicProvider.get(), amountWidthManagerProvider.get(), transactionLogicProvider.get());
  }

  public static ImportTransactionListPresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPImportManager> importManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider) {
    return new ImportTransactionListPresenterFactory_Factory(applicationContextProvider, loggerProvider, themeManagerProvider, importManagerProvider, categoryInteractorProvider, payeeLogicProvider, amountWidthManagerProvider, transactionLogicProvider);
  }

  /**
   * Bypasses the Provider layer, so a caller can pass ready-made dependencies. The arguments are
   * forwarded by position, so their order must match the constructor's parameter order.
   */
  public static ImportTransactionListPresenterFactory newInstance(Context applicationContext,
      ILogger logger, MPThemeManager themeManager, MPImportManager importManager,
      CategoryInteractor categoryInteractor, MPPayeeLogic payeeLogic,
      MPAmountWidthManager amountWidthManager, MPTransactionLogic transactionLogic) {
    return new ImportTransactionListPresenterFactory(applicationContext, logger, themeManager, importManager, categoryInteractor, payeeLogic, amountWidthManager, transactionLogic);
  }
}
