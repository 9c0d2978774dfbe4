/*
 * Builds ImportTransactionListOfxPresenter objects from eight providers. create stores the
 * providers, and get pulls one value from each and passes them to newInstance, which calls the
 * presenter constructor. Every get therefore returns a new presenter built from values fetched at
 * that moment.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Keeps only the eight providers and has no cache, so it never returns the same presenter twice.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImportTransactionListOfxPresenter_Factory implements Factory<ImportTransactionListOfxPresenter> {
  private final Provider<IMVPDataSource> sourceProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPImportManager> importManagerProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPAmountWidthManager> amountWidthManagerProvider;

  // Private, so instances come only from create. Providers are stored without being queried.
  private ImportTransactionListOfxPresenter_Factory(Provider<IMVPDataSource> sourceProvider,
      Provider<ILogger> loggerProvider, Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPImportManager> importManagerProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider) {
    this.sourceProvider = sourceProvider;
    this.loggerProvider = loggerProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.importManagerProvider = importManagerProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.amountWidthManagerProvider = amountWidthManagerProvider;
  }

  // Fetches the values in the order newInstance expects: source, logger, application context,
  // theme manager, import manager, payee logic, category interactor, amount width manager. A
  // provider that throws makes get throw before any presenter is built.
  @Override
  public ImportTransactionListOfxPresenter get() {
    return newInstance(sourceProvider.get(), loggerProvider.get(), applicationContextProvider.get(), themeManagerProvider.get(), importManagerProvider.get(), payeeLogicProvider.get(), categoryInteractorProvider.get(), amountWidthManagerProvider.get());
  }

  // Static entry point that wraps the eight providers in the same order as the constructor.
  public static ImportTransactionListOfxPresenter_Factory create(
      Provider<IMVPDataSource> sourceProvider, Provider<ILogger> loggerProvider,
      Provider<Context> applicationContextProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPImportManager> importManagerProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider) {
    return new ImportTransactionListOfxPresenter_Factory(sourceProvider, loggerProvider, applicationContextProvider, themeManagerProvider, importManagerProvider, payeeLogicProvider, categoryInteractorProvider, amountWidthManagerProvider);
  }

  // Builds a presenter straight from ready values, without providers. get goes through this
  // method, so both paths call the same constructor with the same argument order.
  public static ImportTransactionListOfxPresenter newInstance(IMVPDataSource source, ILogger logger,
      Context applicationContext, MPThemeManager themeManager, MPImportManager importManager,
      MPPayeeLogic payeeLogic, CategoryInteractor categoryInteractor,
      MPAmountWidthManager amountWidthManager) {
    return new ImportTransactionListOfxPresenter(source, logger, applicationContext, themeManager, importManager, payeeLogic, categoryInteractor, amountWidthManager);
  }
}
