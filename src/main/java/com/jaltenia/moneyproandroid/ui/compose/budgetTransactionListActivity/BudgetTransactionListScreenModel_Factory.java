/*
 * Builds BudgetTransactionListScreenModel instances from ten dependency providers. create stores
 * the providers without calling them. Each get call asks every provider for a value, in the screen
 * model constructor's argument order, and passes the results through newInstance to that
 * constructor. newInstance can also be called directly by code that already holds all ten
 * dependencies. Building the factory does no dependency lookups; lookups happen only on get.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BudgetTransactionListScreenModel_Factory implements Factory<BudgetTransactionListScreenModel> {
  /**
   * Providers are kept in the same order as the screen model constructor takes its arguments, and
   * get reads them in that order.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<TransactionConverter> transactionConverterProvider;

  private final Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  /**
   * Private, so instances come only through create. It stores references and calls no provider.
   */
  private BudgetTransactionListScreenModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IEventProvider> eventProvider, Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<TransactionConverter> transactionConverterProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.eventProvider = eventProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.transactionConverterProvider = transactionConverterProvider;
    this.bottomSheetDialogEmitterProvider = bottomSheetDialogEmitterProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
  }

  @Override
  public BudgetTransactionListScreenModel get() {
    // Java evaluates the arguments left to right, so providers resolve in field order. If one
    // throws, the providers after it are not called and no screen model is built. Whether two
    // calls share a dependency instance depends on each provider's own scoping, not on this
    // factory.
    return newInstance(savedStateHandleProvider.get(), applicationContextProvider.get(), loggerProvider.get(), eventProvider.get(), categoryInteractorProvider.get(), accountSettingsProvider.get(), transactionConverterProvider.get(), bottomSheetDialogEmitterProvider.get(), transactionLogicProvider.get(), balanceLogicProvider.get());
  }

  /**
   * Returns a new factory on every call rather than a shared one.
   */
  public static BudgetTransactionListScreenModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IEventProvider> eventProvider, Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<TransactionConverter> transactionConverterProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider) {
    return new BudgetTransactionListScreenModel_Factory(savedStateHandleProvider, applicationContextProvider, loggerProvider, eventProvider, categoryInteractorProvider, accountSettingsProvider, transactionConverterProvider, bottomSheetDialogEmitterProvider, transactionLogicProvider, balanceLogicProvider);
  }

  /**
   * Passes the arguments on unchanged and in the same order. No checks happen here, so any
   * validation is left to the screen model constructor.
   */
  public static BudgetTransactionListScreenModel newInstance(SavedStateHandle savedStateHandle,
      Context applicationContext, ILogger logger, IEventProvider eventProvider,
      CategoryInteractor categoryInteractor, IAccountSettingsProvider accountSettingsProvider,
      TransactionConverter transactionConverter, IBottomDialogEmitter bottomSheetDialogEmitter,
      MPTransactionLogic transactionLogic, MPBalanceLogic balanceLogic) {
    return new BudgetTransactionListScreenModel(savedStateHandle, applicationContext, logger, eventProvider, categoryInteractor, accountSettingsProvider, transactionConverter, bottomSheetDialogEmitter, transactionLogic, balanceLogic);
  }
}
