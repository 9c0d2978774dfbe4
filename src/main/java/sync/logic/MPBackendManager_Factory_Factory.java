/*
 * Dagger factory producing the nested MPBackendManager.Factory type from six dependencies: logger,
 * executor, network manager, event emitter, auth manager and fault manager. create stores six
 * providers in a new instance; every get resolves each provider once, in parameter order, and
 * hands the values to newInstance, which calls the nested class's constructor. No result is cached
 * here, so each get yields a new MPBackendManager.Factory.
 */
package sync.logic;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.logic.FaultManager;
import com.jaltenia.moneyproandroid.logic.NetworkManager;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.MPAuthManager;

public final class MPBackendManager_Factory_Factory implements Factory<MPBackendManager.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<MPAuthManager> authManagerProvider;

  private final Provider<FaultManager> faultManagerProvider;

  /**
   * Private; create is the only way to obtain an instance.
   */
  private MPBackendManager_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<MPAuthManager> authManagerProvider,
      Provider<FaultManager> faultManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.authManagerProvider = authManagerProvider;
    this.faultManagerProvider = faultManagerProvider;
  }

  @Override
  public MPBackendManager.Factory get() {
    // Resolution order matches the constructor's parameter order.
    return newInstance(loggerProvider.get(), executorProvider.get(), networkManagerProvider.get(), eventEmitterProvider.get(), authManagerProvider.get(), faultManagerProvider.get());
  }

  public static MPBackendManager_Factory_Factory create(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<MPAuthManager> authManagerProvider,
      Provider<FaultManager> faultManagerProvider) {
    return new MPBackendManager_Factory_Factory(loggerProvider, executorProvider, networkManagerProvider, eventEmitterProvider, authManagerProvider, faultManagerProvider);
  }

  /**
   * Usable without Dagger when all six dependencies are already at hand.
   */
  public static MPBackendManager.Factory newInstance(ILogger logger, IExecutor executor,
      NetworkManager networkManager, IEventEmitter eventEmitter, MPAuthManager authManager,
      FaultManager faultManager) {
    return new MPBackendManager.Factory(logger, executor, networkManager, eventEmitter, authManager, faultManager);
  }
}
