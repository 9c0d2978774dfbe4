/*
 * Supplies MPTransactionTypeLogic to the graph from three inputs: the application Context, an
 * ILogger and an MPTransactionType.Factory. The class keeps one Provider per input. Each get call
 * resolves all three in that order and passes them to TransactionTypeLogicModule's
 * provideTransactionTypeLogic. Nothing is resolved when create runs, so a dependency that fails to
 * build shows up only on the first get.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TransactionTypeLogicModule_ProvideTransactionTypeLogicFactory implements Factory<MPTransactionTypeLogic> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * Yields the MPTransactionType.Factory that the module method receives as its third argument.
   */
  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private TransactionTypeLogicModule_ProvideTransactionTypeLogicFactory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.factoryTransactionTypeProvider = factoryTransactionTypeProvider;
  }

  @Override
  public MPTransactionTypeLogic get() {
    return provideTransactionTypeLogic(applicationContextProvider.get(), loggerProvider.get(), factoryTransactionTypeProvider.get());
  }

  public static TransactionTypeLogicModule_ProvideTransactionTypeLogicFactory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider) {
    return new TransactionTypeLogicModule_ProvideTransactionTypeLogicFactory(applicationContextProvider, loggerProvider, factoryTransactionTypeProvider);
  }

  public static MPTransactionTypeLogic provideTransactionTypeLogic(Context applicationContext,
      ILogger logger, MPTransactionType.Factory factoryTransactionType) {
    // A null result throws NullPointerException. Any exception thrown by the module method passes
    // out of get unchanged, because nothing here catches it.
    return Preconditions.checkNotNullFromProvides(TransactionTypeLogicModule.INSTANCE.provideTransactionTypeLogic(applicationContext, logger, factoryTransactionType));
  }
}
