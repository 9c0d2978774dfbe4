/*
 * Builds MPThemeManager objects from four providers: application context, logger, event emitter
 * and account path manager. create only stores the providers. get() resolves all four and passes
 * them to newInstance, which calls the constructor, so each get() returns a new manager. Code that
 * already holds the four objects can call newInstance directly.
 */
package com.jaltenia.moneyproandroid;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class MPThemeManager_Factory implements Factory<MPThemeManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<MPAccountPathManager> accountPathManagerProvider;

  // Private, so create is the only way to obtain a factory; the providers stay unresolved until
  // get() runs.
  private MPThemeManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IEventEmitter> eventEmitterProvider,
      Provider<MPAccountPathManager> accountPathManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.accountPathManagerProvider = accountPathManagerProvider;
  }

  @Override
  public MPThemeManager get() {
    // Arguments are evaluated left to right, so if a later provider throws, the earlier ones have
    // already been called and no MPThemeManager is built.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), eventEmitterProvider.get(), accountPathManagerProvider.get());
  }

  public static MPThemeManager_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IEventEmitter> eventEmitterProvider,
      Provider<MPAccountPathManager> accountPathManagerProvider) {
    return new MPThemeManager_Factory(applicationContextProvider, loggerProvider, eventEmitterProvider, accountPathManagerProvider);
  }

  public static MPThemeManager newInstance(Context applicationContext, ILogger logger,
      IEventEmitter eventEmitter, MPAccountPathManager accountPathManager) {
    return new MPThemeManager(applicationContext, logger, eventEmitter, accountPathManager);
  }
}
