/*
 * Builds MPOnlineBankingLogic objects from seventeen dependencies, each held in its own provider
 * field. create stores the providers, get() asks every one of them once per call in declaration
 * order, and newInstance hands the results straight to the MPOnlineBankingLogic constructor, so
 * each get() yields a new object. Two inputs are themselves factory objects,
 * MPOnlineBankingRefreshManager.Factory and MPOBConnection.Factory. The rest are services,
 * settings and logic objects passed through as they are.
 */
package onlineBanking.logic;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.MPLog;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.backend.objects.MPOBConnection;

import sync.logic.MPBackendManager;
import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.db.MPSyncProfilesDatabase;

public final class MPOnlineBankingLogic_Factory implements Factory<MPOnlineBankingLogic> {
  private final Provider<Context> applicationContextProvider;

  /**
   * This field is typed MPLog rather than the ILogger that the other factories here take, so an
   * ILogger binding alone does not satisfy it.
   */
  private final Provider<MPLog> logProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPSyncProfilesDatabase> syncProfilesDatabaseProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  /**
   * This is requested alongside transactionLogicProvider. The two types differ, so Dagger resolves
   * them from separate bindings.
   */
  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  /**
   * Provides the balance logic object itself. MPOnlineBankingBalanceLogic_Factory_Factory instead
   * yields the nested Factory, and the two are different types that need different bindings.
   */
  private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<ICurrentAccountProvider> accountProvider;

  /**
   * The same IAccountSettingsProvider type is also requested by
   * MPOnlineBankingBalanceLogic_Factory_Factory and MPOnlineBankingProviderManager_Factory, so all
   * three can draw on one binding.
   */
  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<MPCommonSettings> commonSettingsProvider;

  /**
   * This is a provider of a factory, so MPOnlineBankingLogic receives the nested
   * MPOnlineBankingRefreshManager.Factory rather than a refresh manager.
   */
  private final Provider<MPOnlineBankingRefreshManager.Factory> factoryOnlineBankingRefreshManagerProvider;

  /**
   * Typed MPBackendManager, the same type that PlaidBackendManager_Factory passes to
   * PlaidBackendManager, so both can draw on one binding.
   */
  private final Provider<MPBackendManager> backendManagerProvider;

  /**
   * Sits beside onlineBalanceLogicProvider. The general and online balance logic are distinct
   * types, each coming from its own binding.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider;

  /**
   * Typed MPOBConnection.Factory, which is the object that MPOBConnection_Factory_Factory builds
   * from a Context and an ILogger.
   */
  private final Provider<MPOBConnection.Factory> factoryConnectionProvider;

  /**
   * This constructor is private, so only create calls it. No argument is checked, so a null
   * provider shows up as a NullPointerException in get() rather than here.
   */
  private MPOnlineBankingLogic_Factory(Provider<Context> applicationContextProvider,
      Provider<MPLog> logProvider, Provider<IExecutor> executorProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPSyncProfilesDatabase> syncProfilesDatabaseProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<ICurrentAccountProvider> accountProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPCommonSettings> commonSettingsProvider,
      Provider<MPOnlineBankingRefreshManager.Factory> factoryOnlineBankingRefreshManagerProvider,
      Provider<MPBackendManager> backendManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPOBConnection.Factory> factoryConnectionProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.logProvider = logProvider;
    this.executorProvider = executorProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.syncProfilesDatabaseProvider = syncProfilesDatabaseProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
    this.onlineBalanceLogicProvider = onlineBalanceLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.accountProvider = accountProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.factoryOnlineBankingRefreshManagerProvider = factoryOnlineBankingRefreshManagerProvider;
    this.backendManagerProvider = backendManagerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.factoryConnectionProvider = factoryConnectionProvider;
  }

  @Override
  public MPOnlineBankingLogic get() {
    // All seventeen get() calls run on every call, from left to right. A throw from one stops the
    // rest, and no MPOnlineBankingLogic is built.
    return newInstance(applicationContextProvider.get(), logProvider.get(), executorProvider.get(), eventEmitterProvider.get(), billingManagerProvider.get(), syncProfilesDatabaseProvider.get(), transactionLogicProvider.get(), onlineTransactionLogicProvider.get(), onlineBalanceLogicProvider.get(), awsAccountProvider.get(), accountProvider.get(), accountSettingsProvider.get(), commonSettingsProvider.get(), factoryOnlineBankingRefreshManagerProvider.get(), backendManagerProvider.get(), balanceLogicProvider.get(), factoryConnectionProvider.get());
  }

  public static MPOnlineBankingLogic_Factory create(
      Provider<Context> applicationContextProvider, Provider<MPLog> logProvider,
      Provider<IExecutor> executorProvider, Provider<IEventEmitter> eventEmitterProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPSyncProfilesDatabase> syncProfilesDatabaseProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<ICurrentAccountProvider> accountProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPCommonSettings> commonSettingsProvider,
      Provider<MPOnlineBankingRefreshManager.Factory> factoryOnlineBankingRefreshManagerProvider,
      Provider<MPBackendManager> backendManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPOBConnection.Factory> factoryConnectionProvider) {
    return new MPOnlineBankingLogic_Factory(applicationContextProvider, logProvider, executorProvider, eventEmitterProvider, billingManagerProvider, syncProfilesDatabaseProvider, transactionLogicProvider, onlineTransactionLogicProvider, onlineBalanceLogicProvider, awsAccountProvider, accountProvider, accountSettingsProvider, commonSettingsProvider, factoryOnlineBankingRefreshManagerProvider, backendManagerProvider, balanceLogicProvider, factoryConnectionProvider);
  }

  /**
   * The argument order mirrors the MPOnlineBankingLogic constructor, which is called only here in
   * this class. A new dependency must therefore be threaded through the field list, the
   * constructor, create, get and this method.
   */
  public static MPOnlineBankingLogic newInstance(Context applicationContext, MPLog log,
      IExecutor executor, IEventEmitter eventEmitter, MPBillingManager billingManager,
      MPSyncProfilesDatabase syncProfilesDatabase, MPTransactionLogic transactionLogic,
      MPOnlineBankingTransactionLogic onlineTransactionLogic,
      MPOnlineBankingBalanceLogic onlineBalanceLogic, IAWSSignInInfoProvider awsAccount,
      ICurrentAccountProvider account, IAccountSettingsProvider accountSettingsProvider,
      MPCommonSettings commonSettings,
      MPOnlineBankingRefreshManager.Factory factoryOnlineBankingRefreshManager,
      MPBackendManager backendManager, MPBalanceLogic balanceLogic,
      MPOBConnection.Factory factoryConnection) {
    return new MPOnlineBankingLogic(applicationContext, log, executor, eventEmitter, billingManager, syncProfilesDatabase, transactionLogic, onlineTransactionLogic, onlineBalanceLogic, awsAccount, account, accountSettingsProvider, commonSettings, factoryOnlineBankingRefreshManager, backendManager, balanceLogic, factoryConnection);
  }
}
