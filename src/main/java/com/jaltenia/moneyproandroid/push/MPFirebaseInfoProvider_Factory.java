/*
 * Dagger factory for MPFirebaseInfoProvider, whose only dependency is an ILogger. get() resolves
 * the logger provider on every call and delegates to newInstance.
 */
package com.jaltenia.moneyproandroid.push;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPFirebaseInfoProvider_Factory implements Factory<MPFirebaseInfoProvider> {
  private final Provider<ILogger> loggerProvider;

  private MPFirebaseInfoProvider_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPFirebaseInfoProvider get() {
    return newInstance(loggerProvider.get());
  }

  /**
   * The constructor is private, so this is how a factory bound to a logger provider is obtained.
   */
  public static MPFirebaseInfoProvider_Factory create(Provider<ILogger> loggerProvider) {
    return new MPFirebaseInfoProvider_Factory(loggerProvider);
  }

  public static MPFirebaseInfoProvider newInstance(ILogger logger) {
    return new MPFirebaseInfoProvider(logger);
  }
}
