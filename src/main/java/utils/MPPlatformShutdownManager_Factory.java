/*
 * Dagger factory for MPPlatformShutdownManager, holding providers for the context, logger, event
 * provider, event emitter and sync interactor. create() stores them, and each get() reads every
 * provider once and hands the five values to newInstance, which calls the constructor. Every get()
 * builds a new instance.
 */
package utils;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.ISyncInteractor;

public final class MPPlatformShutdownManager_Factory implements Factory<MPPlatformShutdownManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * Despite its name, this field holds a Provider of IEventProvider rather than the IEventProvider
   * itself; get() unwraps it.
   */
  private final Provider<IEventProvider> eventProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<ISyncInteractor> syncInteractorProvider;

  /**
   * Private, so factories are obtained only through create().
   */
  private MPPlatformShutdownManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IEventProvider> eventProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<ISyncInteractor> syncInteractorProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.eventProvider = eventProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.syncInteractorProvider = syncInteractorProvider;
  }

  @Override
  public MPPlatformShutdownManager get() {
    // Values are passed in the constructor's order: context, logger, event provider, event
    // emitter, then sync interactor.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), eventProvider.get(), eventEmitterProvider.get(), syncInteractorProvider.get());
  }

  public static MPPlatformShutdownManager_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IEventProvider> eventProvider, Provider<IEventEmitter> eventEmitterProvider,
      Provider<ISyncInteractor> syncInteractorProvider) {
    return new MPPlatformShutdownManager_Factory(applicationContextProvider, loggerProvider, eventProvider, eventEmitterProvider, syncInteractorProvider);
  }

  /**
   * Builds from values the caller already holds, without reading any provider.
   */
  public static MPPlatformShutdownManager newInstance(Context applicationContext, ILogger logger,
      IEventProvider eventProvider, IEventEmitter eventEmitter, ISyncInteractor syncInteractor) {
    return new MPPlatformShutdownManager(applicationContext, logger, eventProvider, eventEmitter, syncInteractor);
  }
}
