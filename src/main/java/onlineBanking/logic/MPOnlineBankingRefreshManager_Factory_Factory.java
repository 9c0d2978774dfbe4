/*
 * Builds MPOnlineBankingRefreshManager.Factory, the refresh manager's nested factory type, from
 * ten dependency providers. create stores the providers, get reads each once and passes the values
 * to newInstance, and newInstance calls the nested Factory's constructor. Its dependencies match
 * those of MPOnlineBankingRefreshManager_Factory except that IMPOBLogic is absent. The account and
 * balance-logic providers also sit at different positions, so parameter lists cannot be copied
 * between the two classes. The provider fields are final and set once, so the same instance serves
 * repeated get calls.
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

/**
 * The product is the nested class MPOnlineBankingRefreshManager.Factory, not the manager, so get
 * here never constructs an MPOnlineBankingRefreshManager itself.
 */
public final class MPOnlineBankingRefreshManager_Factory_Factory implements Factory<MPOnlineBankingRefreshManager.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  /**
   * The account provider is third here but seventh in MPOnlineBankingRefreshManager_Factory; keep
   * each class's own order when adding or moving fields.
   */
  private final Provider<IAWSSignInInfoProvider> accountProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private final Provider<MPOBTransaction.Factory> factoryOnlineTransactionProvider;

  private final Provider<SaltedgeRefreshManager.Factory> factorySaltedgeRefreshManagerProvider;

  /**
   * Private and reached only through create; each provider is kept untouched and unchecked until
   * get reads it.
   */
  private MPOnlineBankingRefreshManager_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<IAWSSignInInfoProvider> accountProvider, Provider<IExecutor> executorProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOBTransaction.Factory> factoryOnlineTransactionProvider,
      Provider<SaltedgeRefreshManager.Factory> factorySaltedgeRefreshManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.accountProvider = accountProvider;
    this.executorProvider = executorProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.onlineBalanceLogicProvider = onlineBalanceLogicProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
    this.factoryOnlineTransactionProvider = factoryOnlineTransactionProvider;
    this.factorySaltedgeRefreshManagerProvider = factorySaltedgeRefreshManagerProvider;
  }

  @Override
  public MPOnlineBankingRefreshManager.Factory get() {
    // Reads all ten providers in field order on every call, so repeated get calls query every
    // provider again and construct a fresh nested Factory each time.
    return newInstance(loggerProvider.get(), eventEmitterProvider.get(), accountProvider.get(), executorProvider.get(), accountSettingsProvider.get(), balanceLogicProvider.get(), onlineBalanceLogicProvider.get(), onlineTransactionLogicProvider.get(), factoryOnlineTransactionProvider.get(), factorySaltedgeRefreshManagerProvider.get());
  }

  public static MPOnlineBankingRefreshManager_Factory_Factory create(
      Provider<ILogger> loggerProvider, Provider<IEventEmitter> eventEmitterProvider,
      Provider<IAWSSignInInfoProvider> accountProvider, Provider<IExecutor> executorProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOBTransaction.Factory> factoryOnlineTransactionProvider,
      Provider<SaltedgeRefreshManager.Factory> factorySaltedgeRefreshManagerProvider) {
    return new MPOnlineBankingRefreshManager_Factory_Factory(loggerProvider, eventEmitterProvider, accountProvider, executorProvider, accountSettingsProvider, balanceLogicProvider, onlineBalanceLogicProvider, onlineTransactionLogicProvider, factoryOnlineTransactionProvider, factorySaltedgeRefreshManagerProvider);
  }

  /**
   * Direct construction without providers; the arguments go positionally to the nested Factory's
   * constructor, so a reorder there must be copied here and into get.
   */
  public static MPOnlineBankingRefreshManager.Factory newInstance(ILogger logger,
      IEventEmitter eventEmitter, IAWSSignInInfoProvider accountProvider, IExecutor executor,
      IAccountSettingsProvider accountSettingsProvider, MPBalanceLogic balanceLogic,
      MPOnlineBankingBalanceLogic onlineBalanceLogic,
      MPOnlineBankingTransactionLogic onlineTransactionLogic,
      MPOBTransaction.Factory factoryOnlineTransaction,
      SaltedgeRefreshManager.Factory factorySaltedgeRefreshManager) {
    return new MPOnlineBankingRefreshManager.Factory(logger, eventEmitter, accountProvider, executor, accountSettingsProvider, balanceLogic, onlineBalanceLogic, onlineTransactionLogic, factoryOnlineTransaction, factorySaltedgeRefreshManager);
  }
}
