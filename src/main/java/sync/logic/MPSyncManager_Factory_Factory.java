/*
 * Builds the MPSyncManager.Factory object that MPSyncLogic's constructor takes, from forty-one
 * dependencies each held behind a Dagger Provider. create stores the providers untouched. get
 * resolves every one of them in a fixed order and passes the results to newInstance, which hands
 * them by position to the MPSyncManager.Factory constructor. The dependencies include an Android
 * Context, event emitter and provider, the sync database, several managers and logic classes, and
 * a run of nested model Factory types. Because the class is a Dagger Factory and so also a
 * Provider, an instance can be passed to MPSyncLogic_Factory.create as its MPSyncManager.Factory
 * provider.
 */
package sync.logic;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPAccount;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPUser;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPImportedTransactionLog;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalance;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItem;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPGoal;
import com.jaltenia.moneyproandroid.logic.FaultManager;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.NetworkManager;
import com.jaltenia.moneyproandroid.logic.SyncIssuesRecorder;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.push.MPFirebaseInfoProvider;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsv;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfx;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.categorization.MPOnlineCategoryMatch;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;
import onlineBanking.logic.saltedge.SaltedgeImportIdManager;
import onlineBanking.objects.MPOnlineCategory;

import sync.logic.auth.MPAuthManager;
import sync.logic.db.MPSyncDatabase;

/**
 * The doubled Factory in the name arises because the product type is itself called Factory. Each
 * get constructs a new MPSyncManager.Factory rather than returning a cached one.
 */
public final class MPSyncManager_Factory_Factory implements Factory<MPSyncManager.Factory> {
  /**
   * Supplies the Android Context passed first to MPSyncManager.Factory; which Context instance
   * actually arrives is decided by the binding, not here.
   */
  private final Provider<Context> applicationContextProvider;

  /**
   * IEventEmitter and IEventProvider are separate dependencies in separate providers;
   * eventProvider names the Provider wrapper, and only its get yields the IEventProvider.
   */
  private final Provider<IEventEmitter> eventEmitterProvider;

  private final Provider<IEventProvider> eventProvider;

  /**
   * The ISyncItemsWriter is a different type from the ISyncItemEventProvider that
   * MPSyncLogic_Factory injects, and the two are resolved independently.
   */
  private final Provider<ISyncItemsWriter> syncItemsWriterProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  /**
   * ILogger is injected here and in MPSyncLogic_Factory; each factory calls its own provider on
   * every get.
   */
  private final Provider<ILogger> loggerProvider;

  /**
   * Same MPSyncDatabase type that MPSyncLogic_Factory injects as syncDatabaseProvider; whether
   * both end up with one shared database object depends on the binding's scope.
   */
  private final Provider<MPSyncDatabase> syncDBProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * MPSyncPurchaseManager, MPAccountManager, MPBackupManager and MPExecutionManager are also
   * dependencies of MPSyncLogic_Factory, so a change to how any of them is bound affects both
   * products.
   */
  private final Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider;

  private final Provider<SyncIssuesRecorder> syncIssuesRecorderProvider;

  private final Provider<MPAuthManager> authManagerProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  /**
   * Field order has no effect on behaviour; what must line up position by position are the
   * arguments in get, the parameters of newInstance and those of the MPSyncManager.Factory
   * constructor.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private final Provider<MPPlanItemLogic> planItemLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<GoalInteractor> goalInteractorProvider;

  /**
   * Holds the SaltedgeImportIdManager; the field and the newInstance parameter both use the
   * shorter name importIdManager.
   */
  private final Provider<SaltedgeImportIdManager> importIdManagerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPBackupManager> backupManagerProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<MPExecutionManager> executionManagerProvider;

  /**
   * From here to factoryAccountProvider, each provider yields a nested Factory type of a model
   * class. For example, factoryTransactionProvider supplies an MPTransaction.Factory, not an
   * MPTransaction.
   */
  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  private final Provider<MPBalance.Factory> factoryBalanceProvider;

  private final Provider<MPPlanItem.Factory> factoryPlanItemProvider;

  private final Provider<MPPayee.Factory> factoryPayeeProvider;

  private final Provider<MPClassType.Factory> factoryClassTypeProvider;

  private final Provider<MPOfx.Factory> factoryOfxProvider;

  private final Provider<MPOfxBalance.Factory> factoryOfxBalanceProvider;

  private final Provider<MPCsv.Factory> factoryCsvProvider;

  private final Provider<MPImportedTransactionLog.Factory> factoryImportedTransactionLogProvider;

  private final Provider<MPUser.Factory> factoryUserProvider;

  private final Provider<MPCurrency.Factory> factoryCurrencyProvider;

  private final Provider<MPImageAttachment.Factory> factoryImageAttachmentProvider;

  private final Provider<MPOnlineCategory.Factory> factoryOnlineCategoryProvider;

  private final Provider<MPGoal.Factory> factoryGoalProvider;

  private final Provider<MPOnlineCategoryMatch.Factory> factoryOnlineCategoryMatchProvider;

  /**
   * MPAccount.Factory is distinct from the MPAccountManager held in accountManagerProvider, and
   * both are passed to the product.
   */
  private final Provider<MPAccount.Factory> factoryAccountProvider;

  /**
   * This field is a Provider<MPFirebaseInfoProvider>, while the newInstance parameter of the same
   * name is the MPFirebaseInfoProvider itself.
   */
  private final Provider<MPFirebaseInfoProvider> firebaseInfoProvider;

  /**
   * Last dependency: it is resolved last in get and passed last to the MPSyncManager.Factory
   * constructor.
   */
  private final Provider<FaultManager> faultManagerProvider;

  /**
   * Private, so an instance is obtained only through create; its forty-one parameters are stored
   * one to one in the fields.
   */
  private MPSyncManager_Factory_Factory(
      Provider<Context> applicationContextProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<IEventProvider> eventProvider,
      Provider<ISyncItemsWriter> syncItemsWriterProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPSyncDatabase> syncDBProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider,
      Provider<SyncIssuesRecorder> syncIssuesRecorderProvider,
      Provider<MPAuthManager> authManagerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPPlanItemLogic> planItemLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<GoalInteractor> goalInteractorProvider,
      Provider<SaltedgeImportIdManager> importIdManagerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPBackupManager> backupManagerProvider,
      Provider<MPAppStateManager> appStateManagerProvider,
      Provider<MPExecutionManager> executionManagerProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPBalance.Factory> factoryBalanceProvider,
      Provider<MPPlanItem.Factory> factoryPlanItemProvider,
      Provider<MPPayee.Factory> factoryPayeeProvider,
      Provider<MPClassType.Factory> factoryClassTypeProvider,
      Provider<MPOfx.Factory> factoryOfxProvider,
      Provider<MPOfxBalance.Factory> factoryOfxBalanceProvider,
      Provider<MPCsv.Factory> factoryCsvProvider,
      Provider<MPImportedTransactionLog.Factory> factoryImportedTransactionLogProvider,
      Provider<MPUser.Factory> factoryUserProvider,
      Provider<MPCurrency.Factory> factoryCurrencyProvider,
      Provider<MPImageAttachment.Factory> factoryImageAttachmentProvider,
      Provider<MPOnlineCategory.Factory> factoryOnlineCategoryProvider,
      Provider<MPGoal.Factory> factoryGoalProvider,
      Provider<MPOnlineCategoryMatch.Factory> factoryOnlineCategoryMatchProvider,
      Provider<MPAccount.Factory> factoryAccountProvider,
      Provider<MPFirebaseInfoProvider> firebaseInfoProvider,
      Provider<FaultManager> faultManagerProvider) {
    // Assignments only: no provider is called during construction, so a provider that cannot yet
    // supply its value causes no failure until get runs.
    this.applicationContextProvider = applicationContextProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.eventProvider = eventProvider;
    this.syncItemsWriterProvider = syncItemsWriterProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.loggerProvider = loggerProvider;
    this.syncDBProvider = syncDBProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.syncPurchaseManagerProvider = syncPurchaseManagerProvider;
    this.syncIssuesRecorderProvider = syncIssuesRecorderProvider;
    this.authManagerProvider = authManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.currencyLogicProvider = currencyLogicProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
    this.planItemLogicProvider = planItemLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.goalInteractorProvider = goalInteractorProvider;
    this.importIdManagerProvider = importIdManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.executionManagerProvider = executionManagerProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
    this.factoryBalanceProvider = factoryBalanceProvider;
    this.factoryPlanItemProvider = factoryPlanItemProvider;
    this.factoryPayeeProvider = factoryPayeeProvider;
    this.factoryClassTypeProvider = factoryClassTypeProvider;
    this.factoryOfxProvider = factoryOfxProvider;
    this.factoryOfxBalanceProvider = factoryOfxBalanceProvider;
    this.factoryCsvProvider = factoryCsvProvider;
    this.factoryImportedTransactionLogProvider = factoryImportedTransactionLogProvider;
    this.factoryUserProvider = factoryUserProvider;
    this.factoryCurrencyProvider = factoryCurrencyProvider;
    this.factoryImageAttachmentProvider = factoryImageAttachmentProvider;
    this.factoryOnlineCategoryProvider = factoryOnlineCategoryProvider;
    this.factoryGoalProvider = factoryGoalProvider;
    this.factoryOnlineCategoryMatchProvider = factoryOnlineCategoryMatchProvider;
    this.factoryAccountProvider = factoryAccountProvider;
    this.firebaseInfoProvider = firebaseInfoProvider;
    this.faultManagerProvider = faultManagerProvider;
  }

  @Override
  public MPSyncManager.Factory get() {
    // Calls get on all forty-one providers one after another in this order, then constructs the
    // product. If any provider throws, the remaining providers are not called and no
    // MPSyncManager.Factory is built.
    return newInstance(
        applicationContextProvider.get(),
        eventEmitterProvider.get(),
        eventProvider.get(),
        syncItemsWriterProvider.get(),
        iconManagerProvider.get(),
        loggerProvider.get(),
        syncDBProvider.get(),
        networkManagerProvider.get(),
        syncPurchaseManagerProvider.get(),
        syncIssuesRecorderProvider.get(),
        authManagerProvider.get(),
        accountManagerProvider.get(),
        balanceLogicProvider.get(),
        currencyLogicProvider.get(),
        onlineTransactionLogicProvider.get(),
        planItemLogicProvider.get(),
        categoryInteractorProvider.get(),
        goalInteractorProvider.get(),
        importIdManagerProvider.get(),
        billingManagerProvider.get(),
        backupManagerProvider.get(),
        appStateManagerProvider.get(),
        executionManagerProvider.get(),
        factoryTransactionProvider.get(),
        factoryBalanceProvider.get(),
        factoryPlanItemProvider.get(),
        factoryPayeeProvider.get(),
        factoryClassTypeProvider.get(),
        factoryOfxProvider.get(),
        factoryOfxBalanceProvider.get(),
        factoryCsvProvider.get(),
        factoryImportedTransactionLogProvider.get(),
        factoryUserProvider.get(),
        factoryCurrencyProvider.get(),
        factoryImageAttachmentProvider.get(),
        factoryOnlineCategoryProvider.get(),
        factoryGoalProvider.get(),
        factoryOnlineCategoryMatchProvider.get(),
        factoryAccountProvider.get(),
        firebaseInfoProvider.get(),
        faultManagerProvider.get());
  }

  /**
   * Static creation point used instead of the constructor; it validates nothing, so a null
   * provider is accepted here and fails only when get calls it.
   */
  public static MPSyncManager_Factory_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<IEventEmitter> eventEmitterProvider,
      Provider<IEventProvider> eventProvider,
      Provider<ISyncItemsWriter> syncItemsWriterProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPSyncDatabase> syncDBProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider,
      Provider<SyncIssuesRecorder> syncIssuesRecorderProvider,
      Provider<MPAuthManager> authManagerProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPPlanItemLogic> planItemLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<GoalInteractor> goalInteractorProvider,
      Provider<SaltedgeImportIdManager> importIdManagerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPBackupManager> backupManagerProvider,
      Provider<MPAppStateManager> appStateManagerProvider,
      Provider<MPExecutionManager> executionManagerProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPBalance.Factory> factoryBalanceProvider,
      Provider<MPPlanItem.Factory> factoryPlanItemProvider,
      Provider<MPPayee.Factory> factoryPayeeProvider,
      Provider<MPClassType.Factory> factoryClassTypeProvider,
      Provider<MPOfx.Factory> factoryOfxProvider,
      Provider<MPOfxBalance.Factory> factoryOfxBalanceProvider,
      Provider<MPCsv.Factory> factoryCsvProvider,
      Provider<MPImportedTransactionLog.Factory> factoryImportedTransactionLogProvider,
      Provider<MPUser.Factory> factoryUserProvider,
      Provider<MPCurrency.Factory> factoryCurrencyProvider,
      Provider<MPImageAttachment.Factory> factoryImageAttachmentProvider,
      Provider<MPOnlineCategory.Factory> factoryOnlineCategoryProvider,
      Provider<MPGoal.Factory> factoryGoalProvider,
      Provider<MPOnlineCategoryMatch.Factory> factoryOnlineCategoryMatchProvider,
      Provider<MPAccount.Factory> factoryAccountProvider,
      Provider<MPFirebaseInfoProvider> firebaseInfoProvider,
      Provider<FaultManager> faultManagerProvider) {
    // Forwards the providers unchanged, in the order the private constructor declares them.
    return new MPSyncManager_Factory_Factory(
        applicationContextProvider,
        eventEmitterProvider,
        eventProvider,
        syncItemsWriterProvider,
        iconManagerProvider,
        loggerProvider,
        syncDBProvider,
        networkManagerProvider,
        syncPurchaseManagerProvider,
        syncIssuesRecorderProvider,
        authManagerProvider,
        accountManagerProvider,
        balanceLogicProvider,
        currencyLogicProvider,
        onlineTransactionLogicProvider,
        planItemLogicProvider,
        categoryInteractorProvider,
        goalInteractorProvider,
        importIdManagerProvider,
        billingManagerProvider,
        backupManagerProvider,
        appStateManagerProvider,
        executionManagerProvider,
        factoryTransactionProvider,
        factoryBalanceProvider,
        factoryPlanItemProvider,
        factoryPayeeProvider,
        factoryClassTypeProvider,
        factoryOfxProvider,
        factoryOfxBalanceProvider,
        factoryCsvProvider,
        factoryImportedTransactionLogProvider,
        factoryUserProvider,
        factoryCurrencyProvider,
        factoryImageAttachmentProvider,
        factoryOnlineCategoryProvider,
        factoryGoalProvider,
        factoryOnlineCategoryMatchProvider,
        factoryAccountProvider,
        firebaseInfoProvider,
        faultManagerProvider);
  }

  /**
   * Builds the product from already resolved objects with no providers involved; get delegates
   * here, so both routes end in the same constructor call.
   */
  public static MPSyncManager.Factory newInstance(
      Context applicationContext,
      IEventEmitter eventEmitter,
      IEventProvider eventProvider,
      ISyncItemsWriter syncItemsWriter,
      MPIconManager iconManager,
      ILogger logger,
      MPSyncDatabase syncDB,
      NetworkManager networkManager,
      MPSyncPurchaseManager syncPurchaseManager,
      SyncIssuesRecorder syncIssuesRecorder,
      MPAuthManager authManager,
      MPAccountManager accountManager,
      MPBalanceLogic balanceLogic,
      MPCurrencyLogic currencyLogic,
      MPOnlineBankingTransactionLogic onlineTransactionLogic,
      MPPlanItemLogic planItemLogic,
      CategoryInteractor categoryInteractor,
      GoalInteractor goalInteractor,
      SaltedgeImportIdManager importIdManager,
      MPBillingManager billingManager,
      MPBackupManager backupManager,
      MPAppStateManager appStateManager,
      MPExecutionManager executionManager,
      MPTransaction.Factory factoryTransaction,
      MPBalance.Factory factoryBalance,
      MPPlanItem.Factory factoryPlanItem,
      MPPayee.Factory factoryPayee,
      MPClassType.Factory factoryClassType,
      MPOfx.Factory factoryOfx,
      MPOfxBalance.Factory factoryOfxBalance,
      MPCsv.Factory factoryCsv,
      MPImportedTransactionLog.Factory factoryImportedTransactionLog,
      MPUser.Factory factoryUser,
      MPCurrency.Factory factoryCurrency,
      MPImageAttachment.Factory factoryImageAttachment,
      MPOnlineCategory.Factory factoryOnlineCategory,
      MPGoal.Factory factoryGoal,
      MPOnlineCategoryMatch.Factory factoryOnlineCategoryMatch,
      MPAccount.Factory factoryAccount,
      MPFirebaseInfoProvider firebaseInfoProvider,
      FaultManager faultManager) {
    // Each argument is forwarded unchanged and by position, so this list must keep the exact
    // parameter order of the MPSyncManager.Factory constructor.
    return new MPSyncManager.Factory(
        applicationContext,
        eventEmitter,
        eventProvider,
        syncItemsWriter,
        iconManager,
        logger,
        syncDB,
        networkManager,
        syncPurchaseManager,
        syncIssuesRecorder,
        authManager,
        accountManager,
        balanceLogic,
        currencyLogic,
        onlineTransactionLogic,
        planItemLogic,
        categoryInteractor,
        goalInteractor,
        importIdManager,
        billingManager,
        backupManager,
        appStateManager,
        executionManager,
        factoryTransaction,
        factoryBalance,
        factoryPlanItem,
        factoryPayee,
        factoryClassType,
        factoryOfx,
        factoryOfxBalance,
        factoryCsv,
        factoryImportedTransactionLog,
        factoryUser,
        factoryCurrency,
        factoryImageAttachment,
        factoryOnlineCategory,
        factoryGoal,
        factoryOnlineCategoryMatch,
        factoryAccount,
        firebaseInfoProvider,
        faultManager);
  }
}
