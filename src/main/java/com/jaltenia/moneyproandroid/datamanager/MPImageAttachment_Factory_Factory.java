/*
 * Builds MPImageAttachment.Factory objects for Dagger: create stores four dependency providers,
 * and each get call asks every provider for a value and hands the four to newInstance, which calls
 * the Factory constructor.
 */
package com.jaltenia.moneyproandroid.datamanager;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPImageAttachment_Factory_Factory implements Factory<MPImageAttachment.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPAccountPathManager> accountPathManagerProvider;

  private final Provider<ICurrentAccountProvider> accountProvider;

  /**
   * Private, so instances come only from create; the providers are only stored here and are first
   * read in get.
   */
  private MPImageAttachment_Factory_Factory(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPAccountPathManager> accountPathManagerProvider,
      Provider<ICurrentAccountProvider> accountProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.accountPathManagerProvider = accountPathManagerProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public MPImageAttachment.Factory get() {
    // Every provider is read again on each call, in constructor argument order, so each result is
    // a new Factory built from whatever the providers return at that moment.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), accountPathManagerProvider.get(), accountProvider.get());
  }

  public static MPImageAttachment_Factory_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPAccountPathManager> accountPathManagerProvider,
      Provider<ICurrentAccountProvider> accountProvider) {
    return new MPImageAttachment_Factory_Factory(applicationContextProvider, loggerProvider, accountPathManagerProvider, accountProvider);
  }

  /**
   * Builds directly from ready values, for code that already holds the four dependencies rather
   * than providers.
   */
  public static MPImageAttachment.Factory newInstance(Context applicationContext, ILogger logger,
      MPAccountPathManager accountPathManager, ICurrentAccountProvider accountProvider) {
    return new MPImageAttachment.Factory(applicationContext, logger, accountPathManager, accountProvider);
  }
}
