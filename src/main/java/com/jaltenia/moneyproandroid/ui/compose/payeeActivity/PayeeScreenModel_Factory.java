/*
 * Builds PayeeScreenModel instances for Dagger from five providers: a saved-state handle, the
 * application context, a logger, a payee converter and payee logic. create() only stores the
 * providers. Each get() asks every provider for a value and passes the values, in constructor
 * order, to newInstance, so each call builds a new model.
 */
package com.jaltenia.moneyproandroid.ui.compose.payeeActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.converters.PayeeConverter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PayeeScreenModel_Factory implements Factory<PayeeScreenModel> {
  /**
   * Providers are stored rather than values, so each dependency is resolved when get() runs, not
   * when the factory is made.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<PayeeConverter> payeeConverterProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private PayeeScreenModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<PayeeConverter> payeeConverterProvider, Provider<MPPayeeLogic> payeeLogicProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.payeeConverterProvider = payeeConverterProvider;
    this.payeeLogicProvider = payeeLogicProvider;
  }

  @Override
  public PayeeScreenModel get() {
    // Arguments are evaluated left to right, so if a provider throws, the providers after it are
    // not asked and no model is built.
    return newInstance(savedStateHandleProvider.get(), applicationContextProvider.get(), loggerProvider.get(), payeeConverterProvider.get(), payeeLogicProvider.get());
  }

  public static PayeeScreenModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<PayeeConverter> payeeConverterProvider, Provider<MPPayeeLogic> payeeLogicProvider) {
    return new PayeeScreenModel_Factory(savedStateHandleProvider, applicationContextProvider, loggerProvider, payeeConverterProvider, payeeLogicProvider);
  }

  /**
   * Static, so a caller that already holds the five values can build a model without a factory
   * instance.
   */
  public static PayeeScreenModel newInstance(SavedStateHandle savedStateHandle, Context context,
      ILogger logger, PayeeConverter payeeConverter, MPPayeeLogic payeeLogic) {
    return new PayeeScreenModel(savedStateHandle, context, logger, payeeConverter, payeeLogic);
  }
}
