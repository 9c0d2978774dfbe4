/*
 * Builds MPOnlineBankingRefreshManager for Dagger from eleven dependency providers. create stores
 * the providers, get reads one value from each and hands them to newInstance, and newInstance
 * calls the manager's constructor directly. The only state is the set of final provider fields,
 * fixed at construction, so one factory can serve repeated get calls and each call yields a new
 * manager. newInstance can also be called on its own with ready objects and skips the providers
 * entirely.
 */
package onlineBanking.logic;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.saltedge.SaltedgeRefreshManager;
import onlineBanking.objects.MPOBTransaction;

import sync.logic.auth.IAWSSignInInfoProvider;

public final class MPOnlineBankingRefreshManager_Factory implements Factory<MPOnlineBankingRefreshManager> {
  /**
   * No provider is read until get runs, and each one is read exactly once per get call.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<IMPOBLogic> bankingLogicProvider;

  private final Provider<IAWSSignInInfoProvider> accountProvider;

  private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private final Provider<MPOBTransaction.Factory> factoryOnlineTransactionProvider;

  private final Provider<SaltedgeRefreshManager.Factory> factorySaltedgeRefreshManagerProvider;

  /**
   * Private, so instances come only through create; the providers are stored as given with no null
   * check, so a null provider fails with a NullPointerException at the first get rather than here.
   */
  private MPOnlineBankingRefreshManager_Factory(Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<IExecutor> executorProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IMPOBLogic> bankingLogicProvider, Provider<IAWSSignInInfoProvider> accountProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOBTransaction.Factory> factoryOnlineTransactionProvider,
      Provider<SaltedgeRefreshManager.Factory> factorySaltedgeRefreshManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.executorProvider = executorProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.bankingLogicProvider = bankingLogicProvider;
    this.accountProvider = accountProvider;
    this.onlineBalanceLogicProvider = onlineBalanceLogicProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
    this.factoryOnlineTransactionProvider = factoryOnlineTransactionProvider;
    this.factorySaltedgeRefreshManagerProvider = factorySaltedgeRefreshManagerProvider;
  }

  @Override
  public MPOnlineBankingRefreshManager get() {
    // Java evaluates arguments left to right, so the providers are queried in this order, from the
    // logger to the Saltedge refresh manager factory; the order must line up with newInstance's
    // parameters.
    return newInstance(loggerProvider.get(), eventEmitterProvider.get(), balanceLogicProvider.get(), executorProvider.get(), accountSettingsProvider.get(), bankingLogicProvider.get(), accountProvider.get(), onlineBalanceLogicProvider.get(), onlineTransactionLogicProvider.get(), factoryOnlineTransactionProvider.get(), factorySaltedgeRefreshManagerProvider.get());
  }

  /**
   * Wiring entry point: takes the eleven providers in the constructor's order and wraps them
   * without reading any, so no dependency is created before get.
   */
  public static MPOnlineBankingRefreshManager_Factory create(Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<IExecutor> executorProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IMPOBLogic> bankingLogicProvider, Provider<IAWSSignInInfoProvider> accountProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOBTransaction.Factory> factoryOnlineTransactionProvider,
      Provider<SaltedgeRefreshManager.Factory> factorySaltedgeRefreshManagerProvider) {
    return new MPOnlineBankingRefreshManager_Factory(loggerProvider, eventEmitterProvider, balanceLogicProvider, executorProvider, accountSettingsProvider, bankingLogicProvider, accountProvider, onlineBalanceLogicProvider, onlineTransactionLogicProvider, factoryOnlineTransactionProvider, factorySaltedgeRefreshManagerProvider);
  }

  /**
   * Construction path for callers that already hold every object; each call uses new, so no
   * manager is shared, and the arguments pass positionally to the constructor, which must keep
   * this order.
   */
  public static MPOnlineBankingRefreshManager newInstance(ILogger logger,
      IEventEmitter eventEmitter, MPBalanceLogic balanceLogic, IExecutor executor,
      IAccountSettingsProvider accountSettingsProvider, IMPOBLogic bankingLogic,
      IAWSSignInInfoProvider accountProvider,
      MPOnlineBankingBalanceLogic onlineBalanceLogic,
      MPOnlineBankingTransactionLogic onlineTransactionLogic,
      MPOBTransaction.Factory factoryOnlineTransaction,
      SaltedgeRefreshManager.Factory factorySaltedgeRefreshManager) {
    return new MPOnlineBankingRefreshManager(logger, eventEmitter, balanceLogic, executor, accountSettingsProvider, bankingLogic, accountProvider, onlineBalanceLogic, onlineTransactionLogic, factoryOnlineTransaction, factorySaltedgeRefreshManager);
  }
}
