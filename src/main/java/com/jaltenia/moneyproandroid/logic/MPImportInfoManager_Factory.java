/*
 * Supplies MPImportInfoManager instances to the dependency graph. The constructor and create keep
 * four providers. get reads them in the order the MPImportInfoManager constructor takes its
 * arguments, then delegates to newInstance, which also lets callers build one from ready objects
 * without any providers.
 */
package com.jaltenia.moneyproandroid.logic;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.logic.IBalancesProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalanceLogic;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds MPImportInfoManager from providers for the executor, events, balances and OFX balance
 * logic.
 */
public final class MPImportInfoManager_Factory implements Factory<MPImportInfoManager> {
  private final Provider<IExecutor> executorProvider;

  /**
   * Despite its name, this field holds a Provider of IEventProvider, not the event provider
   * itself; get calls it to obtain one.
   */
  private final Provider<IEventProvider> eventProvider;

  private final Provider<IBalancesProvider> balanceProvider;

  private final Provider<MPOfxBalanceLogic> ofxBalanceLogicProvider;

  public MPImportInfoManager_Factory(Provider<IExecutor> executorProvider,
      Provider<IEventProvider> eventProvider,
      Provider<IBalancesProvider> balanceProvider,
      Provider<MPOfxBalanceLogic> ofxBalanceLogicProvider) {
    this.executorProvider = executorProvider;
    this.eventProvider = eventProvider;
    this.balanceProvider = balanceProvider;
    this.ofxBalanceLogicProvider = ofxBalanceLogicProvider;
  }

  @Override
  public MPImportInfoManager get() {
    // Each call resolves all four providers again and returns a new MPImportInfoManager.
    return newInstance(executorProvider.get(), eventProvider.get(), balanceProvider.get(), ofxBalanceLogicProvider.get());
  }

  /**
   * create returns a new factory on each call and resolves no provider, so nothing is built until
   * get runs.
   */
  public static MPImportInfoManager_Factory create(Provider<IExecutor> executorProvider,
      Provider<IEventProvider> eventProvider,
      Provider<IBalancesProvider> balanceProvider,
      Provider<MPOfxBalanceLogic> ofxBalanceLogicProvider) {
    return new MPImportInfoManager_Factory(executorProvider, eventProvider, balanceProvider, ofxBalanceLogicProvider);
  }

  /**
   * Argument order must match the constructor: executor, event provider, balances provider, then
   * OFX balance logic.
   */
  public static MPImportInfoManager newInstance(IExecutor executor, IEventProvider eventProvider,
      IBalancesProvider balanceProvider, MPOfxBalanceLogic ofxBalanceLogic) {
    return new MPImportInfoManager(executor, eventProvider, balanceProvider, ofxBalanceLogic);
  }
}
