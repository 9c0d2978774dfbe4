/*
 * Creates ChooseMatchesPresenterFactory objects that need ten dependencies: a Context, an ILogger,
 * an MPThemeManager, an MPIconManager, an MPImportManager, an MPBalanceLogic, a
 * CategoryInteractor, an MPPayeeLogic, an MPClassTypeLogic and an MPTransactionTypeLogic. The
 * static create method is the entry point and keeps one provider per dependency. Every get call
 * resolves all ten providers and forwards the values to newInstance, which invokes the
 * constructor. No result is stored, so each call returns a separate presenter factory.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChooseMatchesPresenterFactory_Factory implements Factory<ChooseMatchesPresenterFactory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPImportManager> importManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPClassTypeLogic> classTypeLogicProvider;

  private final Provider<MPTransactionTypeLogic> transactionTypeLogicProvider;

  /**
   * Private, so this class is built only through create; the ten providers are kept as passed,
   * with no null checks.
   */
  private ChooseMatchesPresenterFactory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<MPImportManager> importManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPPayeeLogic> payeeLogicProvider, Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<MPTransactionTypeLogic> transactionTypeLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.importManagerProvider = importManagerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.classTypeLogicProvider = classTypeLogicProvider;
    this.transactionTypeLogicProvider = transactionTypeLogicProvider;
  }

  @Override
  public ChooseMatchesPresenterFactory get() {
    // Each call makes ten provider lookups, left to right in field order, so any side effects of
    // those providers happen once per get, in this order. A null provider shows up here as a
    // NullPointerException.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), iconManagerProvider.get(), importManagerProvider.get(), balanceLogicProvider.get(), categoryInteractorProvider.get(), payeeLogicProvider.get(), classTypeLogicProvider.get(), transactionTypeLogicProvider.get());
  }

  public static ChooseMatchesPresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<MPImportManager> importManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPPayeeLogic> payeeLogicProvider, Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<MPTransactionTypeLogic> transactionTypeLogicProvider) {
    return new ChooseMatchesPresenterFactory_Factory(applicationContextProvider, loggerProvider, themeManagerProvider, iconManagerProvider, importManagerProvider, balanceLogicProvider, categoryInteractorProvider, payeeLogicProvider, classTypeLogicProvider, transactionTypeLogicProvider);
  }

  /**
   * Takes already resolved values and passes them straight to the constructor in the same order,
   * so callers that hold all ten objects can skip the providers.
   */
  public static ChooseMatchesPresenterFactory newInstance(Context context, ILogger logger,
      MPThemeManager themeManager, MPIconManager iconManager, MPImportManager importManager,
      MPBalanceLogic balanceLogic, CategoryInteractor categoryInteractor, MPPayeeLogic payeeLogic,
      MPClassTypeLogic classTypeLogic, MPTransactionTypeLogic transactionTypeLogic) {
    return new ChooseMatchesPresenterFactory(context, logger, themeManager, iconManager, importManager, balanceLogic, categoryInteractor, payeeLogic, classTypeLogic, transactionTypeLogic);
  }
}
