/*
 * Produces BalanceTransactionListModel instances through Dagger's Factory interface. The caller
 * supplies no arguments. create keeps eight Providers: a SavedStateHandle, the application
 * context, a logger, an event provider, two converters, and balance and transaction logic. Each
 * get call resolves all eight again and hands them to newInstance, which invokes the model
 * constructor. Unlike the balance list factory, get takes no runtime values, so any per-screen
 * input has to come from the injected objects, such as the SavedStateHandle.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BalanceTransactionListModel_Factory implements Factory<BalanceTransactionListModel> {
    /**
     * Queried on every get, so each new model receives whatever handle this Provider returns at
     * that moment.
     */
    private final Provider<SavedStateHandle> savedStateHandleProvider;

    private final Provider<Context> applicationContextProvider;

    private final Provider<ILogger> loggerProvider;

    private final Provider<IEventProvider> eventProvider;

    private final Provider<TransactionConverter> transactionConverterProvider;

    private final Provider<MPTransactionLogic> transactionLogicProvider;

    private final Provider<BalanceConverter> balanceConverterProvider;

    private final Provider<MPBalanceLogic> balanceLogicProvider;

    /**
     * Private, so instances come only from create. All parameters are positional, so this order
     * must match create's call.
     */
    private BalanceTransactionListModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
                                                Provider<Context> applicationContextProvider,
                                                Provider<ILogger> loggerProvider,
                                                Provider<IEventProvider> eventProvider,
                                                Provider<TransactionConverter> transactionConverterProvider,
                                                Provider<MPTransactionLogic> transactionLogicProvider,
                                                Provider<BalanceConverter> balanceConverterProvider,
                                                Provider<MPBalanceLogic> balanceLogicProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.applicationContextProvider = applicationContextProvider;
        this.loggerProvider = loggerProvider;
        this.eventProvider = eventProvider;
        this.transactionConverterProvider = transactionConverterProvider;
        this.transactionLogicProvider = transactionLogicProvider;
        this.balanceConverterProvider = balanceConverterProvider;
        this.balanceLogicProvider = balanceLogicProvider;
    }

    /**
     * Resolves the Providers in declaration order. If one throws, the later ones are not called
     * and no model is built.
     */
    @Override
    public BalanceTransactionListModel get() {
        return newInstance(savedStateHandleProvider.get(), applicationContextProvider.get(), loggerProvider.get(), eventProvider.get(), transactionConverterProvider.get(), transactionLogicProvider.get(), balanceConverterProvider.get(), balanceLogicProvider.get());
    }

    /**
     * Only stores the Providers, so nothing is resolved until get runs.
     */
    public static BalanceTransactionListModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
                                                             Provider<Context> applicationContextProvider,
                                                             Provider<ILogger> loggerProvider,
                                                             Provider<IEventProvider> eventProvider,
                                                             Provider<TransactionConverter> transactionConverterProvider,
                                                             Provider<MPTransactionLogic> transactionLogicProvider,
                                                             Provider<BalanceConverter> balanceConverterProvider,
                                                             Provider<MPBalanceLogic> balanceLogicProvider) {
        return new BalanceTransactionListModel_Factory(savedStateHandleProvider, applicationContextProvider, loggerProvider, eventProvider, transactionConverterProvider, transactionLogicProvider, balanceConverterProvider, balanceLogicProvider);
    }

    /**
     * Builds a model from objects the caller already holds, with no Providers involved. The
     * parameter order mirrors the model constructor. The converter and logic arguments have
     * distinct types, so swapping them fails to compile.
     */
    public static BalanceTransactionListModel newInstance(SavedStateHandle savedStateHandle,
                                                          Context applicationContext, ILogger logger,
                                                          IEventProvider eventProvider,
                                                          TransactionConverter transactionConverter,
                                                          MPTransactionLogic transactionLogic,
                                                          BalanceConverter balanceConverter,
                                                          MPBalanceLogic balanceLogic) {
        return new BalanceTransactionListModel(savedStateHandle, applicationContext, logger, eventProvider, transactionConverter, transactionLogic, balanceConverter, balanceLogic);
    }
}
