package com.jaltenia.moneyproandroid.logic;

import com.jaltenia.moneyproandroid.datamanager.logic.IBalancesProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalanceLogic;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds MPImportInfoManager from providers for events, balances and OFX balance logic.
 */
public final class MPImportInfoManager_Factory implements Factory<MPImportInfoManager> {
  private final Provider<IEventProvider> eventProvider;

  private final Provider<IBalancesProvider> balanceProvider;

  private final Provider<MPOfxBalanceLogic> ofxBalanceLogicProvider;

  public MPImportInfoManager_Factory(Provider<IEventProvider> eventProvider,
      Provider<IBalancesProvider> balanceProvider,
      Provider<MPOfxBalanceLogic> ofxBalanceLogicProvider) {
    this.eventProvider = eventProvider;
    this.balanceProvider = balanceProvider;
    this.ofxBalanceLogicProvider = ofxBalanceLogicProvider;
  }

  @Override
  public MPImportInfoManager get() {
    // Each call resolves all three providers again and returns a new MPImportInfoManager.
    return newInstance(eventProvider.get(), balanceProvider.get(), ofxBalanceLogicProvider.get());
  }

  public static MPImportInfoManager_Factory create(Provider<IEventProvider> eventProvider,
      Provider<IBalancesProvider> balanceProvider,
      Provider<MPOfxBalanceLogic> ofxBalanceLogicProvider) {
    return new MPImportInfoManager_Factory(eventProvider, balanceProvider, ofxBalanceLogicProvider);
  }

  /**
   * Argument order must match the constructor: event provider, balances provider, then OFX balance
   * logic.
   */
  public static MPImportInfoManager newInstance(IEventProvider eventProvider,
      IBalancesProvider balanceProvider, MPOfxBalanceLogic ofxBalanceLogic) {
    return new MPImportInfoManager(eventProvider, balanceProvider, ofxBalanceLogic);
  }
}
