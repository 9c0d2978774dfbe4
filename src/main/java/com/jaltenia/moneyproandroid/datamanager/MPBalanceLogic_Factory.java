/*
 * Supplies MPBalanceLogic objects through Dagger's Factory contract. The static create method
 * stores twelve providers. Each get() call pulls one value from every provider and passes them to
 * newInstance, which calls the MPBalanceLogic constructor directly. Nothing is cached here, so
 * every get() yields a new MPBalanceLogic, and any sharing of dependencies between instances
 * depends only on the providers that were passed in. newInstance can also be called on its own
 * when the caller already holds the twelve dependencies.
 */
package com.jaltenia.moneyproandroid.datamanager;

import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingBalanceLogic;

/**
 * Holds one provider per MPBalanceLogic constructor argument, in the same order as that
 * constructor; the fields are final and are set only by the private constructor.
 */
public final class MPBalanceLogic_Factory implements Factory<MPBalanceLogic> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<MPSyncHelper> syncHelperProvider;

  private final Provider<IExecutor> executionManagerProvider;

  private final Provider<IMPObserverConnector> observeManagerProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPBackupManager> backupManagerProvider;

  private final Provider<ICurrentAccountProvider> accountProvider;

  /**
   * These last three providers hand out factory objects (MPBalance.Factory, MPTransaction.Factory,
   * MPOnlineBankingBalanceLogic.Factory) rather than balances, transactions or online logic, so
   * MPBalanceLogic receives the means to build those objects later.
   */
  private final Provider<MPBalance.Factory> factoryBalanceProvider;

  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  private final Provider<MPOnlineBankingBalanceLogic.Factory> factoryOnlineBalanceLogicProvider;

  /**
   * Private so instances come only from create; it stores each provider without calling it, so no
   * dependency is resolved until get() runs.
   */
  private MPBalanceLogic_Factory(Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<IEventProvider> eventProvider,
      Provider<MPSyncHelper> syncHelperProvider, Provider<IExecutor> executionManagerProvider,
      Provider<IMPObserverConnector> observeManagerProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPBackupManager> backupManagerProvider,
      Provider<ICurrentAccountProvider> accountProvider,
      Provider<MPBalance.Factory> factoryBalanceProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPOnlineBankingBalanceLogic.Factory> factoryOnlineBalanceLogicProvider) {
    this.loggerProvider = loggerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.eventProvider = eventProvider;
    this.syncHelperProvider = syncHelperProvider;
    this.executionManagerProvider = executionManagerProvider;
    this.observeManagerProvider = observeManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.accountProvider = accountProvider;
    this.factoryBalanceProvider = factoryBalanceProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
    this.factoryOnlineBalanceLogicProvider = factoryOnlineBalanceLogicProvider;
  }

  /**
   * Resolves all twelve providers in declaration order on every call, then builds through
   * newInstance; if any provider throws, construction stops before an MPBalanceLogic exists.
   */
  @Override
  public MPBalanceLogic get() {
    return newInstance(loggerProvider.get(), eventEmitterProvider.get(), eventProvider.get(), syncHelperProvider.get(), executionManagerProvider.get(), observeManagerProvider.get(), dataManagerProvider.get(), backupManagerProvider.get(), accountProvider.get(), factoryBalanceProvider.get(), factoryTransactionProvider.get(), factoryOnlineBalanceLogicProvider.get());
  }

  /**
   * Static entry point for wiring this factory; it only wraps the providers and does not check
   * them.
   */
  public static MPBalanceLogic_Factory create(Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<IEventProvider> eventProvider,
      Provider<MPSyncHelper> syncHelperProvider, Provider<IExecutor> executionManagerProvider,
      Provider<IMPObserverConnector> observeManagerProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPBackupManager> backupManagerProvider,
      Provider<ICurrentAccountProvider> accountProvider,
      Provider<MPBalance.Factory> factoryBalanceProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPOnlineBankingBalanceLogic.Factory> factoryOnlineBalanceLogicProvider) {
    return new MPBalanceLogic_Factory(loggerProvider, eventEmitterProvider, eventProvider, syncHelperProvider, executionManagerProvider, observeManagerProvider, dataManagerProvider, backupManagerProvider, accountProvider, factoryBalanceProvider, factoryTransactionProvider, factoryOnlineBalanceLogicProvider);
  }

  /**
   * Passes its arguments positionally to the MPBalanceLogic constructor, so adding, removing or
   * reordering a constructor parameter means changing this signature, get(), create and the fields
   * together.
   */
  public static MPBalanceLogic newInstance(ILogger logger, IEventEmitter eventEmitter,
      IEventProvider eventProvider, MPSyncHelper syncHelper, IExecutor executionManager,
      IMPObserverConnector observeManager, MPDataManager dataManager,
      MPBackupManager backupManager, ICurrentAccountProvider accountProvider,
      MPBalance.Factory factoryBalance, MPTransaction.Factory factoryTransaction,
      MPOnlineBankingBalanceLogic.Factory factoryOnlineBalanceLogic) {
    return new MPBalanceLogic(logger, eventEmitter, eventProvider, syncHelper, executionManager, observeManager, dataManager, backupManager, accountProvider, factoryBalance, factoryTransaction, factoryOnlineBalanceLogic);
  }
}
