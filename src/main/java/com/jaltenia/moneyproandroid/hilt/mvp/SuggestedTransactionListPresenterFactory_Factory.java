/*
 * Supplies SuggestedTransactionListPresenterFactory objects to Dagger from fifteen dependency
 * providers. These cover events, sign-in info, theme, an executor, transaction, category, balance,
 * payee and class-type logic, billing, online-banking refresh, amount width and transaction
 * fetching. create() only stores the providers. get() resolves every one of them and passes the
 * values to newInstance(), which calls the constructor. Nothing is cached, so each get() yields a
 * new presenter factory built from the current provider results. Adding a dependency means
 * touching the fields, the constructor, create(), get() and newInstance() in matching order.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingRefreshManager;

import sync.logic.auth.IAWSSignInInfoProvider;

public final class SuggestedTransactionListPresenterFactory_Factory implements Factory<SuggestedTransactionListPresenterFactory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * A Provider of an IEventProvider, so get() returns the event provider object that the presenter
   * factory receives, not an event.
   */
  private final Provider<IEventProvider> eventProvider;

  /**
   * Supplies the IAWSSignInInfoProvider that newInstance() receives as awsAccount.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPClassTypeLogic> classTypeLogicProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  /**
   * Provides the MPOnlineBankingRefreshManager, which newInstance() receives as refreshManager.
   */
  private final Provider<MPOnlineBankingRefreshManager> refreshManagerProvider;

  private final Provider<MPAmountWidthManager> amountWidthManagerProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  /**
   * Private, so instances exist only through create(), which passes all fifteen providers through
   * in the same order.
   */
  private SuggestedTransactionListPresenterFactory_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IEventProvider> eventProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<IExecutor> executorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPOnlineBankingRefreshManager> refreshManagerProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.eventProvider = eventProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.executorProvider = executorProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.classTypeLogicProvider = classTypeLogicProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.refreshManagerProvider = refreshManagerProvider;
    this.amountWidthManagerProvider = amountWidthManagerProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
  }

  @Override
  public SuggestedTransactionListPresenterFactory get() {
    // Fifteen provider calls happen per get(), left to right. For example, two get() calls on one
    // factory make thirty calls and return two distinct presenter factories. If any provider
    // throws, the later providers are skipped and nothing is constructed.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), eventProvider.get(), awsAccountProvider.get(), themeManagerProvider.get(), executorProvider.get(), transactionLogicProvider.get(), categoryInteractorProvider.get(), balanceLogicProvider.get(), payeeLogicProvider.get(), classTypeLogicProvider.get(), billingManagerProvider.get(), refreshManagerProvider.get(), amountWidthManagerProvider.get(), transactionFetcherProvider.get());
  }

  /**
   * Captures the fifteen providers without calling any of them, so no dependency is created until
   * the first get().
   */
  public static SuggestedTransactionListPresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IEventProvider> eventProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<IExecutor> executorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPOnlineBankingRefreshManager> refreshManagerProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    return new SuggestedTransactionListPresenterFactory_Factory(applicationContextProvider, loggerProvider, eventProvider, awsAccountProvider, themeManagerProvider, executorProvider, transactionLogicProvider, categoryInteractorProvider, balanceLogicProvider, payeeLogicProvider, classTypeLogicProvider, billingManagerProvider, refreshManagerProvider, amountWidthManagerProvider, transactionFetcherProvider);
  }

  /**
   * Here the parameter named eventProvider is the IEventProvider object itself, not a Provider
   * wrapper. Every argument is forwarded by position, so this order must match the constructor's.
   */
  public static SuggestedTransactionListPresenterFactory newInstance(Context applicationContext,
      ILogger logger, IEventProvider eventProvider, IAWSSignInInfoProvider awsAccount,
      MPThemeManager themeManager, IExecutor executor, MPTransactionLogic transactionLogic,
      CategoryInteractor categoryInteractor, MPBalanceLogic balanceLogic,
      MPPayeeLogic payeeLogic, MPClassTypeLogic classTypeLogic,
      MPBillingManager billingManager, MPOnlineBankingRefreshManager refreshManager,
      MPAmountWidthManager amountWidthManager, MPTransactionFetcher transactionFetcher) {
    return new SuggestedTransactionListPresenterFactory(applicationContext, logger, eventProvider, awsAccount, themeManager, executor, transactionLogic, categoryInteractor, balanceLogic, payeeLogic, classTypeLogic, billingManager, refreshManager, amountWidthManager, transactionFetcher);
  }
}
