/*
 * Builds CalendarScreenModel instances from seven dependency providers. create stores the
 * providers without calling them. Each get resolves six providers at once and wraps the
 * balance-logic provider in a Lazy, then passes everything through newInstance to the screen model
 * constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CalendarScreenModel_Factory implements Factory<CalendarScreenModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<TransactionConverter> transactionConverterProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  /**
   * Unlike the other providers, get never calls this one directly. It is wrapped and handed on, so
   * the screen model decides when, if ever, to resolve it.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private CalendarScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IEventProvider> eventProvider,
      Provider<TransactionConverter> transactionConverterProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.eventProvider = eventProvider;
    this.transactionConverterProvider = transactionConverterProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
  }

  @Override
  public CalendarScreenModel get() {
    // DoubleCheck.lazy resolves the balance logic on the first Lazy.get and caches that instance,
    // with thread-safe initialization. Each get makes a fresh Lazy, so two screen models share a
    // balance logic only if the provider itself returns a shared instance.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), savedStateHandleProvider.get(), eventProvider.get(), transactionConverterProvider.get(), transactionLogicProvider.get(), DoubleCheck.lazy(balanceLogicProvider));
  }

  public static CalendarScreenModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IEventProvider> eventProvider,
      Provider<TransactionConverter> transactionConverterProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider) {
    // Returns a new factory on every call.
    return new CalendarScreenModel_Factory(applicationContextProvider, loggerProvider, savedStateHandleProvider, eventProvider, transactionConverterProvider, transactionLogicProvider, balanceLogicProvider);
  }

  /**
   * Takes the balance logic as a Lazy, so code that calls this directly must pass a wrapper rather
   * than the object itself.
   */
  public static CalendarScreenModel newInstance(Context applicationContext, ILogger logger,
      SavedStateHandle savedStateHandle, IEventProvider eventProvider,
      TransactionConverter transactionConverter, MPTransactionLogic transactionLogic,
      Lazy<MPBalanceLogic> balanceLogicLazy) {
    return new CalendarScreenModel(applicationContext, logger, savedStateHandle, eventProvider, transactionConverter, transactionLogic, balanceLogicLazy);
  }
}
