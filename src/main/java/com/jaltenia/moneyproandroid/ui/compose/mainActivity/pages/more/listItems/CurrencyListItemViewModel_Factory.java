/*
 * Creates CurrencyListItemViewModel from a single default-currency provider. get resolves that
 * provider on each call and passes the result to newInstance, which calls the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CurrencyListItemViewModel_Factory implements Factory<CurrencyListItemViewModel> {
  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private CurrencyListItemViewModel_Factory(
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    this.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  @Override
  public CurrencyListItemViewModel get() {
    return newInstance(defaultCurrencyProvider.get());
  }

  public static CurrencyListItemViewModel_Factory create(
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    return new CurrencyListItemViewModel_Factory(defaultCurrencyProvider);
  }

  /**
   * Constructs directly from an already resolved currency provider. get goes through here as well.
   */
  public static CurrencyListItemViewModel newInstance(
      IDefaultCurrencyProvider defaultCurrencyProvider) {
    return new CurrencyListItemViewModel(defaultCurrencyProvider);
  }
}
