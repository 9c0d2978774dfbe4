/*
 * Creates DialogModel view models for Dagger from a SavedStateHandle, an application Context, an
 * ILogger and an MPTransactionLogic provider. The first three are resolved as soon as get runs.
 * The transaction logic is handed over wrapped in a Lazy, so it is requested only when the model
 * first asks for it.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DialogModel_Factory implements Factory<DialogModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private DialogModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.transactionLogicProvider = transactionLogicProvider;
  }

  @Override
  public DialogModel get() {
    // DoubleCheck.lazy resolves transactionLogicProvider on the first Lazy.get call and returns
    // that same object on later calls. This defers creating MPTransactionLogic until the model
    // actually uses it.
    return newInstance(savedStateHandleProvider.get(), applicationContextProvider.get(), loggerProvider.get(), DoubleCheck.lazy(transactionLogicProvider));
  }

  public static DialogModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider) {
    return new DialogModel_Factory(savedStateHandleProvider, applicationContextProvider, loggerProvider, transactionLogicProvider);
  }

  public static DialogModel newInstance(SavedStateHandle savedStateHandle, Context applicationContext,
      ILogger logger, Lazy<MPTransactionLogic> transactionLogic) {
    return new DialogModel(savedStateHandle, applicationContext, logger, transactionLogic);
  }
}
