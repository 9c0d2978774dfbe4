/*
 * Builds InputTransactionModel instances for Dagger from nine providers captured by create. Each
 * get resolves seven dependencies immediately. The transaction logic and transaction converter
 * providers are instead wrapped in Lazy handles, so those two are resolved only when the model
 * first asks for them. newInstance then passes everything to the model's constructor in a fixed
 * order. Nothing is cached here, so each get builds a new model.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.IBalancesProvider;
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconWidgetSettings;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InputTransactionModel_Factory implements Factory<InputTransactionModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IconWidgetSettings> iconWidgetSettingsProvider;

  private final Provider<IBalancesProvider> balancesProvider;

  private final Provider<BalanceConverter> balanceConverterProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<TransactionConverter> transactionConverterProvider;

  private final Provider<ICategoriesProvider> categoriesProvider;

  /**
   * Private, so instances come only from create. The providers are stored exactly as passed, and
   * none is resolved at this point.
   */
  private InputTransactionModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IconWidgetSettings> iconWidgetSettingsProvider,
      Provider<IBalancesProvider> balancesProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<TransactionConverter> transactionConverterProvider,
      Provider<ICategoriesProvider> categoriesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.iconWidgetSettingsProvider = iconWidgetSettingsProvider;
    this.balancesProvider = balancesProvider;
    this.balanceConverterProvider = balanceConverterProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.transactionConverterProvider = transactionConverterProvider;
    this.categoriesProvider = categoriesProvider;
  }

  @Override
  public InputTransactionModel get() {
    // DoubleCheck.lazy returns a handle that calls the provider on its first get and then keeps
    // that value. Each model therefore sees a single MPTransactionLogic and a single
    // TransactionConverter, even if the provider creates new ones, and building the model costs
    // nothing for those two until they are used. The other seven providers are called now, in
    // argument order, which must match newInstance and the constructor.
    return newInstance(savedStateHandleProvider.get(), applicationContextProvider.get(), loggerProvider.get(), iconWidgetSettingsProvider.get(), balancesProvider.get(), balanceConverterProvider.get(), DoubleCheck.lazy(transactionLogicProvider), DoubleCheck.lazy(transactionConverterProvider), categoriesProvider.get());
  }

  /**
   * Static entry point used instead of the constructor. It wraps the providers without resolving
   * any; nothing is built until get is called.
   */
  public static InputTransactionModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IconWidgetSettings> iconWidgetSettingsProvider,
      Provider<IBalancesProvider> balancesProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<TransactionConverter> transactionConverterProvider,
      Provider<ICategoriesProvider> categoriesProvider) {
    return new InputTransactionModel_Factory(savedStateHandleProvider, applicationContextProvider, loggerProvider, iconWidgetSettingsProvider, balancesProvider, balanceConverterProvider, transactionLogicProvider, transactionConverterProvider, categoriesProvider);
  }

  /**
   * The transaction logic and transaction converter are passed as Lazy values. Callers who invoke
   * this method directly, rather than through get, must wrap those two themselves.
   */
  public static InputTransactionModel newInstance(SavedStateHandle savedStateHandle,
      Context applicationContext, ILogger logger, IconWidgetSettings iconWidgetSettings,
      IBalancesProvider balancesProvider, BalanceConverter balanceConverter,
      Lazy<MPTransactionLogic> transactionLogicLazy,
      Lazy<TransactionConverter> transactionConverterLazy,
      ICategoriesProvider categoriesProvider) {
    return new InputTransactionModel(savedStateHandle, applicationContext, logger, iconWidgetSettings, balancesProvider, balanceConverter, transactionLogicLazy, transactionConverterLazy, categoriesProvider);
  }
}
