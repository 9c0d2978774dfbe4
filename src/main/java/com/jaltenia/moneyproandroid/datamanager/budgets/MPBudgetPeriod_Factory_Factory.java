/*
 * Dagger Factory for MPBudgetPeriod.Factory. create stores providers for the application context,
 * the locale provider and the event emitter, and each get() reads all three and builds a new
 * MPBudgetPeriod.Factory through newInstance. This class caches nothing itself, so each get() call
 * makes a new factory.
 */
package com.jaltenia.moneyproandroid.datamanager.budgets;

import android.content.Context;

import com.jaltenia.moneyproandroid.ILocaleProvider;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPBudgetPeriod_Factory_Factory implements Factory<MPBudgetPeriod.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILocaleProvider> localeProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private MPBudgetPeriod_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILocaleProvider> localeProvider, Provider<IEventEmitter> eventEmitterProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.localeProvider = localeProvider;
    this.eventEmitterProvider = eventEmitterProvider;
  }

  @Override
  public MPBudgetPeriod.Factory get() {
    // Arguments follow MPBudgetPeriod.Factory's constructor order: context, locale provider, event
    // emitter.
    return newInstance(applicationContextProvider.get(), localeProvider.get(), eventEmitterProvider.get());
  }

  public static MPBudgetPeriod_Factory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILocaleProvider> localeProvider,
      Provider<IEventEmitter> eventEmitterProvider) {
    return new MPBudgetPeriod_Factory_Factory(applicationContextProvider, localeProvider, eventEmitterProvider);
  }

  public static MPBudgetPeriod.Factory newInstance(Context applicationContext,
      ILocaleProvider localeProvider, IEventEmitter eventEmitter) {
    return new MPBudgetPeriod.Factory(applicationContext, localeProvider, eventEmitter);
  }
}
