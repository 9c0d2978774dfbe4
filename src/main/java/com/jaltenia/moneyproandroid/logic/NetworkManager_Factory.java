package com.jaltenia.moneyproandroid.logic;

import android.content.Context;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NetworkManager_Factory implements Factory<NetworkManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private NetworkManager_Factory(Provider<Context> contextProvider, Provider<ILogger> loggerProvider, Provider<IEventEmitter> eventEmitterProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
  }

  @Override
  public NetworkManager get() {
    return newInstance(contextProvider.get(), loggerProvider.get(), eventEmitterProvider.get());
  }

  public static NetworkManager_Factory create(Provider<Context> contextProvider, Provider<ILogger> loggerProvider, Provider<IEventEmitter> eventEmitterProvider) {
    return new NetworkManager_Factory(contextProvider, loggerProvider, eventEmitterProvider);
  }

  public static NetworkManager newInstance(Context context, ILogger logger, IEventEmitter eventEmitter) {
    return new NetworkManager(context, logger, eventEmitter);
  }
}
