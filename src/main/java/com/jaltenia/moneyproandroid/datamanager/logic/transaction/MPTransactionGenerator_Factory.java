/*
 * Supplies MPTransactionGenerator instances to a Dagger graph. create() stores one Provider for
 * each of the five constructor arguments, including the Android application Context. get()
 * resolves them all and passes them to newInstance, which calls the constructor. Because nothing
 * is cached, each get() builds a new generator, and the providers decide whether its dependencies
 * are shared.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPTransactionGenerator_Factory implements Factory<MPTransactionGenerator> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  /**
   * Private, so instances are made only through create(); the providers are kept as passed and not
   * resolved here.
   */
  private MPTransactionGenerator_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IEventEmitter> eventEmitterProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
  }

  @Override
  public MPTransactionGenerator get() {
    // Resolution order is context, logger, event emitter, balance logic, transaction factory, the
    // same order newInstance expects.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), eventEmitterProvider.get(), balanceLogicProvider.get(), factoryTransactionProvider.get());
  }

  public static MPTransactionGenerator_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider) {
    return new MPTransactionGenerator_Factory(applicationContextProvider, loggerProvider, eventEmitterProvider, balanceLogicProvider, factoryTransactionProvider);
  }

  /**
   * Lets code that already holds the five dependencies build a generator without Provider
   * wrappers.
   */
  public static MPTransactionGenerator newInstance(Context applicationContext, ILogger logger,
      IEventEmitter eventEmitter, MPBalanceLogic balanceLogic,
      MPTransaction.Factory factoryTransaction) {
    return new MPTransactionGenerator(applicationContext, logger, eventEmitter, balanceLogic, factoryTransaction);
  }
}
