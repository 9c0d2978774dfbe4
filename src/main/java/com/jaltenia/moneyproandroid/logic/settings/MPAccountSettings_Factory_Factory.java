/*
 * Supplies MPAccountSettings.Factory objects, which are themselves factories, to dagger. Four
 * providers are held. get() asks each of them for a value in field order and passes all four to
 * newInstance, which calls the Factory constructor. The constructor is private, so create is how
 * this class is obtained, while newInstance can be called with plain values and no providers.
 */
package com.jaltenia.moneyproandroid.logic.settings;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.plist.PList;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPAccountSettings_Factory_Factory implements Factory<MPAccountSettings.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<PList.Factory> factoryPListProvider;

  private final Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider;

  private MPAccountSettings_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<PList.Factory> factoryPListProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.factoryPListProvider = factoryPListProvider;
    this.factoryBudgetPeriodProvider = factoryBudgetPeriodProvider;
  }

  @Override
  public MPAccountSettings.Factory get() {
    // Every provider is asked again on each get(), so whether the emitter and the two factories
    // are shared between results depends on how those providers are bound.
    return newInstance(applicationContextProvider.get(), eventEmitterProvider.get(), factoryPListProvider.get(), factoryBudgetPeriodProvider.get());
  }

  public static MPAccountSettings_Factory_Factory create(
      Provider<Context> applicationContextProvider, Provider<IEventEmitter> eventEmitterProvider,
      Provider<PList.Factory> factoryPListProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider) {
    return new MPAccountSettings_Factory_Factory(applicationContextProvider, eventEmitterProvider, factoryPListProvider, factoryBudgetPeriodProvider);
  }

  /**
   * Argument order must match the MPAccountSettings.Factory constructor: context, event emitter,
   * PList factory, then budget period factory.
   */
  public static MPAccountSettings.Factory newInstance(Context applicationContext, IEventEmitter eventEmitter,
      PList.Factory factoryPList, MPBudgetPeriod.Factory factoryBudgetPeriod) {
    return new MPAccountSettings.Factory(applicationContext, eventEmitter, factoryPList, factoryBudgetPeriod);
  }
}
