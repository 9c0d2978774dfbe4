/*
 * Builds ConfigureBalanceModel from eight providers. create stores them, and each get call takes a
 * value at once from seven of them. The categories provider is instead wrapped and not resolved,
 * and all eight go to newInstance, which calls the model constructor in the same argument order.
 * Because the model gets categories as a Lazy, building the model never obtains an
 * ICategoriesProvider; that waits until the model first asks for it.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.logic.IBalancesProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconWidgetSettings;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigureBalanceModel_Factory implements Factory<ConfigureBalanceModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IBalancesProvider> balancesProvider;

  private final Provider<IconWidgetSettings> iconWidgetSettingsProvider;

  private final Provider<BalanceConverter> balanceConverterProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  /**
   * Kept as a plain provider and never resolved in get; it is only wrapped into a Lazy for the
   * model.
   */
  private final Provider<ICategoriesProvider> categoriesProvider;

  private ConfigureBalanceModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IBalancesProvider> balancesProvider,
      Provider<IconWidgetSettings> iconWidgetSettingsProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<ICurrentAccountProvider> currentAccountProvider,
      Provider<ICategoriesProvider> categoriesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.balancesProvider = balancesProvider;
    this.iconWidgetSettingsProvider = iconWidgetSettingsProvider;
    this.balanceConverterProvider = balanceConverterProvider;
    this.currentAccountProvider = currentAccountProvider;
    this.categoriesProvider = categoriesProvider;
  }

  @Override
  public ConfigureBalanceModel get() {
    // DoubleCheck.lazy wraps categoriesProvider. The first Lazy.get call resolves it, and later
    // calls return that same cached instance. A fresh wrapper is made on each get, so two models
    // never share one cached categories value. The other seven values are resolved first, left to
    // right, before the constructor runs.
    return newInstance(savedStateHandleProvider.get(), applicationContextProvider.get(), loggerProvider.get(), balancesProvider.get(), iconWidgetSettingsProvider.get(), balanceConverterProvider.get(), currentAccountProvider.get(), DoubleCheck.lazy(categoriesProvider));
  }

  public static ConfigureBalanceModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IBalancesProvider> balancesProvider,
      Provider<IconWidgetSettings> iconWidgetSettingsProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<ICurrentAccountProvider> currentAccountProvider,
      Provider<ICategoriesProvider> categoriesProvider) {
    return new ConfigureBalanceModel_Factory(savedStateHandleProvider, applicationContextProvider, loggerProvider, balancesProvider, iconWidgetSettingsProvider, balanceConverterProvider, currentAccountProvider, categoriesProvider);
  }

  /**
   * A direct caller must pass categories as a Lazy. Every other argument reaches the constructor
   * unchanged and in the same position.
   */
  public static ConfigureBalanceModel newInstance(SavedStateHandle savedStateHandle,
      Context applicationContext, ILogger logger, IBalancesProvider balancesProvider,
      IconWidgetSettings iconWidgetSettings, BalanceConverter balanceConverter,
      ICurrentAccountProvider currentAccountProvider,
      Lazy<ICategoriesProvider> categoriesProvider) {
    return new ConfigureBalanceModel(savedStateHandle, applicationContext, logger, balancesProvider, iconWidgetSettings, balanceConverter, currentAccountProvider, categoriesProvider);
  }
}
