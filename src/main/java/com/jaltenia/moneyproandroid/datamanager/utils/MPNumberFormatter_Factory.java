/*
 * Dagger factory for MPNumberFormatter: create stores a Provider of IDefaultCurrencyProvider, and
 * every get() asks that provider for a currency provider and builds a formatter through
 * newInstance. Nothing is cached here.
 */
package com.jaltenia.moneyproandroid.datamanager.utils;

import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * A {@link Factory} implementation for {@link MPNumberFormatter}.
 */
public final class MPNumberFormatter_Factory implements Factory<MPNumberFormatter> {
  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private MPNumberFormatter_Factory(Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    this.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  @Override
  public MPNumberFormatter get() {
    // Each call constructs a new formatter, so two get() calls return distinct objects.
    return newInstance(defaultCurrencyProvider.get());
  }

  public static MPNumberFormatter_Factory create(
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    return new MPNumberFormatter_Factory(defaultCurrencyProvider);
  }

  public static MPNumberFormatter newInstance(IDefaultCurrencyProvider defaultCurrencyProvider) {
    return new MPNumberFormatter(defaultCurrencyProvider);
  }
}
