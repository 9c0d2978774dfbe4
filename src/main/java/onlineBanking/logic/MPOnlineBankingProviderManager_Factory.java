/*
 * Builds MPOnlineBankingProviderManager objects. create keeps five providers, and each get() reads
 * a Context, an ILogger, an IMPOBLogic, an IAccountSettingsProvider and an
 * MPOnlineBankingBackendManager. newInstance then passes them to the manager's constructor.
 */
package onlineBanking.logic;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.backend.MPOnlineBankingBackendManager;

public final class MPOnlineBankingProviderManager_Factory implements Factory<MPOnlineBankingProviderManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * This is requested through the IMPOBLogic interface, so which implementation arrives depends on
   * the binding, not on this class.
   */
  private final Provider<IMPOBLogic> bankingLogicProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  /**
   * Typed MPOnlineBankingBackendManager, which is a different type from the MPBackendManager and
   * PlaidBackendManager used by the other factories here, so it needs its own binding.
   */
  private final Provider<MPOnlineBankingBackendManager> backendManagerProvider;

  private MPOnlineBankingProviderManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IMPOBLogic> bankingLogicProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPOnlineBankingBackendManager> backendManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.bankingLogicProvider = bankingLogicProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.backendManagerProvider = backendManagerProvider;
  }

  @Override
  public MPOnlineBankingProviderManager get() {
    // Dependencies are read only when a manager is requested, once each per call, so every get()
    // returns a separately constructed manager.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), bankingLogicProvider.get(), accountSettingsProvider.get(), backendManagerProvider.get());
  }

  public static MPOnlineBankingProviderManager_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IMPOBLogic> bankingLogicProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPOnlineBankingBackendManager> backendManagerProvider) {
    return new MPOnlineBankingProviderManager_Factory(applicationContextProvider, loggerProvider, bankingLogicProvider, accountSettingsProvider, backendManagerProvider);
  }

  /**
   * Lets callers build a manager from ready objects with no providers involved.
   */
  public static MPOnlineBankingProviderManager newInstance(Context applicationContext,
      ILogger logger, IMPOBLogic bankingLogic,
      IAccountSettingsProvider accountSettingsProvider,
      MPOnlineBankingBackendManager backendManager) {
    return new MPOnlineBankingProviderManager(applicationContext, logger, bankingLogic, accountSettingsProvider, backendManager);
  }
}
