/*
 * Builds MPNotificationGenerationLogic instances for Dagger from seven providers: the application
 * Context, an IExecutor, the transaction fetcher and generator, the balance logic, the category
 * interactor and the common settings. create stores the providers, and get resolves each of them
 * and hands the values to newInstance, which calls the constructor. Callers that already hold the
 * dependencies can use newInstance directly and skip the providers.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPNotificationGenerationLogic_Factory implements Factory<MPNotificationGenerationLogic> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  private final Provider<MPTransactionGenerator> transactionGeneratorProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  /**
   * Private, so instances come only from create; it takes the providers in the same order as the
   * fields and the MPNotificationGenerationLogic constructor.
   */
  private MPNotificationGenerationLogic_Factory(Provider<Context> applicationContextProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPTransactionGenerator> transactionGeneratorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.executorProvider = executorProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
    this.transactionGeneratorProvider = transactionGeneratorProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.commonSettingsProvider = commonSettingsProvider;
  }

  @Override
  public MPNotificationGenerationLogic get() {
    // Every provider is resolved again on each call, in declaration order, so each get returns a
    // new MPNotificationGenerationLogic built from whatever the bindings return at that moment.
    return newInstance(applicationContextProvider.get(), executorProvider.get(), transactionFetcherProvider.get(), transactionGeneratorProvider.get(), balanceLogicProvider.get(), categoryInteractorProvider.get(), commonSettingsProvider.get());
  }

  public static MPNotificationGenerationLogic_Factory create(
      Provider<Context> applicationContextProvider, Provider<IExecutor> executorProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider,
      Provider<MPTransactionGenerator> transactionGeneratorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider) {
    return new MPNotificationGenerationLogic_Factory(applicationContextProvider, executorProvider, transactionFetcherProvider, transactionGeneratorProvider, balanceLogicProvider, categoryInteractorProvider, commonSettingsProvider);
  }

  /**
   * The argument order mirrors the MPNotificationGenerationLogic constructor, so a change to that
   * constructor needs matching changes here, in get and in create.
   */
  public static MPNotificationGenerationLogic newInstance(Context applicationContext,
      IExecutor executor, MPTransactionFetcher transactionFetcher,
      MPTransactionGenerator transactionGenerator, MPBalanceLogic balanceLogic,
      CategoryInteractor categoryInteractor, MPCommonSettingsBase commonSettings) {
    return new MPNotificationGenerationLogic(applicationContext, executor, transactionFetcher, transactionGenerator, balanceLogic, categoryInteractor, commonSettings);
  }
}
