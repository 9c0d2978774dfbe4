/*
 * Fills every dependency field of an ImportFileListActivity from a fixed set of 25 providers. A
 * caller builds the injector through create, which hands the providers to the private constructor
 * in the same positional order, and later calls injectMembers with an activity. injectMembers
 * pulls one value from each provider and routes it to a static setter. The first 18 values go
 * through MPAppCompatActivityBase_MembersInjector, the next 6 through
 * MPFullAppCompatActivity_MembersInjector, and the last through this class's own
 * injectPresenterFactory. The injector holds nothing but final provider references, so one
 * instance can be called for many activities.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importFileListActivity;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.hilt.mvp.ImportFileListPresenterFactory;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class ImportFileListActivity_MembersInjector implements MembersInjector<ImportFileListActivity> {
    /**
     * Providers are kept instead of resolved values, so each injectMembers call asks for a value
     * anew. Whether that yields a shared or a new object is decided by the provider, not here.
     */
    private final Provider<ILogger> loggerProvider;

    private final Provider<MPCommonSettingsBase> commonSettingsProvider;

    private final Provider<MPThemeManager> themeManagerProvider;

    private final Provider<MPCurrencyLogic> currencyLogicProvider;

    private final Provider<MPNumberFormatter> formatterProvider;

    private final Provider<MPIconManager> iconManagerProvider;

    private final Provider<MPLanguageManager> languageManagerProvider;

    private final Provider<MPBillingManager> billingManagerProvider;

    private final Provider<MPProductIdManager> productIdManagerProvider;

    /**
     * Feeds MPAppCompatActivityBase_MembersInjector.injectConnector. connectorProvider2 has the
     * same type but feeds MPFullAppCompatActivity_MembersInjector.injectConnector instead, so the
     * two must not be swapped.
     */
    private final Provider<IMPObserverConnector> connectorProvider;

    private final Provider<ICurrentAccountProvider> currentAccountProvider;

    private final Provider<MPAppStateManager> appStateManagerProvider;

    private final Provider<MPBalanceLogic> balanceLogicProvider;

    private final Provider<MPPayeeLogic> payeeLogicProvider;

    private final Provider<CategoryInteractor> categoryInteractorProvider;

    private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

    private final Provider<IConnectChecker> connectCheckerProvider;

    private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

    private final Provider<IExecutor> executorProvider;

    /**
     * Second provider of IMPObserverConnector and a distinct slot. Because both connector
     * providers share one type, the compiler cannot catch them being passed in exchanged
     * positions.
     */
    private final Provider<IMPObserverConnector> connectorProvider2;

    private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

    private final Provider<MPDataManager> dataManagerProvider;

    private final Provider<MPSyncLogic> syncLogicProvider;

    private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

    /**
     * Feeds the only field this class writes itself, through injectPresenterFactory.
     */
    private final Provider<ImportFileListPresenterFactory> presenterFactoryProvider;

    /**
     * Private, so create is the only way to build an injector. Parameters are matched purely by
     * position. The two IMPObserverConnector providers, 10th and 20th, share a type, so reordering
     * them still compiles but wires each connector to the wrong setter.
     */
    private ImportFileListActivity_MembersInjector(Provider<ILogger> loggerProvider,
                                                   Provider<MPCommonSettingsBase> commonSettingsProvider, Provider<MPThemeManager> themeManagerProvider,
                                                   Provider<MPCurrencyLogic> currencyLogicProvider, Provider<MPNumberFormatter> formatterProvider,
                                                   Provider<MPIconManager> iconManagerProvider, Provider<MPLanguageManager> languageManagerProvider,
                                                   Provider<MPBillingManager> billingManagerProvider,
                                                   Provider<MPProductIdManager> productIdManagerProvider,
                                                   Provider<IMPObserverConnector> connectorProvider,
                                                   Provider<ICurrentAccountProvider> currentAccountProvider,
                                                   Provider<MPAppStateManager> appStateManagerProvider,
                                                   Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
                                                   Provider<CategoryInteractor> categoryInteractorProvider,
                                                   Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
                                                   Provider<IConnectChecker> connectCheckerProvider,
                                                   Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
                                                   Provider<IExecutor> executorProvider,
                                                   Provider<IMPObserverConnector> connectorProvider2,
                                                   Provider<BillingSettingUtils> billingSettingUtilsProvider,
                                                   Provider<MPDataManager> dataManagerProvider,
                                                   Provider<MPSyncLogic> syncLogicProvider,
                                                   Provider<IAWSSignInInfoProvider> awsAccountProvider,
                                                   Provider<ImportFileListPresenterFactory> presenterFactoryProvider) {
        // Plain stores with no null checks. A null provider only shows up as a
        // NullPointerException later, when injectMembers calls get on it.
        this.loggerProvider = loggerProvider;
        this.commonSettingsProvider = commonSettingsProvider;
        this.themeManagerProvider = themeManagerProvider;
        this.currencyLogicProvider = currencyLogicProvider;
        this.formatterProvider = formatterProvider;
        this.iconManagerProvider = iconManagerProvider;
        this.languageManagerProvider = languageManagerProvider;
        this.billingManagerProvider = billingManagerProvider;
        this.productIdManagerProvider = productIdManagerProvider;
        this.connectorProvider = connectorProvider;
        this.currentAccountProvider = currentAccountProvider;
        this.appStateManagerProvider = appStateManagerProvider;
        this.balanceLogicProvider = balanceLogicProvider;
        this.payeeLogicProvider = payeeLogicProvider;
        this.categoryInteractorProvider = categoryInteractorProvider;
        this.factoryTransactionTypeProvider = factoryTransactionTypeProvider;
        this.connectCheckerProvider = connectCheckerProvider;
        this.factoryBudgetCategoryBackgroundDrawableProvider = factoryBudgetCategoryBackgroundDrawableProvider;
        this.executorProvider = executorProvider;
        this.connectorProvider2 = connectorProvider2;
        this.billingSettingUtilsProvider = billingSettingUtilsProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.syncLogicProvider = syncLogicProvider;
        this.awsAccountProvider = awsAccountProvider;
        this.presenterFactoryProvider = presenterFactoryProvider;
    }

    /**
     * Calls get once per provider for each activity and passes the value on at once, in a fixed
     * order: base-activity members first, then full-activity members, then the presenter factory.
     * If any get or setter throws, the members set before it stay set. The rest keep whatever they
     * held, leaving the activity partly injected.
     */
    @Override
    public void injectMembers(ImportFileListActivity instance) {
        // These 18 calls fill members handled by MPAppCompatActivityBase_MembersInjector. Each
        // takes the activity first and the value just read from its provider second.
        MPAppCompatActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, commonSettingsProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, currencyLogicProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, formatterProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, iconManagerProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, productIdManagerProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectConnector(instance, connectorProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, currentAccountProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, appStateManagerProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, balanceLogicProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, payeeLogicProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, categoryInteractorProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, connectCheckerProvider.get());
        MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
        // The next six go through MPFullAppCompatActivity_MembersInjector. Its connector comes
        // from connectorProvider2, not connectorProvider.
        MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
        MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
        MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
        MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
        MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
        // Runs last, so the presenter factory is set only after all 24 inherited members have been
        // filled.
        injectPresenterFactory(instance, presenterFactoryProvider.get());
    }

    /**
     * Static entry point that wraps the 25 providers in a new injector without calling get on any
     * of them. No dependency is resolved until injectMembers runs. Arguments arrive in exactly the
     * constructor's order.
     */
    public static MembersInjector<ImportFileListActivity> create(Provider<ILogger> loggerProvider,
                                                                 Provider<MPCommonSettingsBase> commonSettingsProvider,
                                                                 Provider<MPThemeManager> themeManagerProvider,
                                                                 Provider<MPCurrencyLogic> currencyLogicProvider,
                                                                 Provider<MPNumberFormatter> formatterProvider,
                                                                 Provider<MPIconManager> iconManagerProvider,
                                                                 Provider<MPLanguageManager> languageManagerProvider,
                                                                 Provider<MPBillingManager> billingManagerProvider,
                                                                 Provider<MPProductIdManager> productIdManagerProvider,
                                                                 Provider<IMPObserverConnector> connectorProvider,
                                                                 Provider<ICurrentAccountProvider> currentAccountProvider,
                                                                 Provider<MPAppStateManager> appStateManagerProvider,
                                                                 Provider<MPBalanceLogic> balanceLogicProvider,
                                                                 Provider<MPPayeeLogic> payeeLogicProvider,
                                                                 Provider<CategoryInteractor> categoryInteractorProvider,
                                                                 Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
                                                                 Provider<IConnectChecker> connectCheckerProvider,
                                                                 Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
                                                                 Provider<IExecutor> executorProvider,
                                                                 Provider<IMPObserverConnector> connectorProvider2,
                                                                 Provider<BillingSettingUtils> billingSettingUtilsProvider,
                                                                 Provider<MPDataManager> dataManagerProvider,
                                                                 Provider<MPSyncLogic> syncLogicProvider,
                                                                 Provider<IAWSSignInInfoProvider> awsAccountProvider,
                                                                 Provider<ImportFileListPresenterFactory> presenterFactoryProvider) {
        // Forwards every argument one to one by position. When a provider is added, this list, the
        // constructor's parameters and the field assignments must all stay aligned.
        return new ImportFileListActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, presenterFactoryProvider);
    }

    /**
     * Writes the field directly, which needs presenterFactory on ImportFileListActivity to be
     * visible from this package; making it private would stop this from compiling. Being static,
     * it can set the factory without building an injector or touching the other 24 members.
     */
    public static void injectPresenterFactory(ImportFileListActivity instance,
                                              ImportFileListPresenterFactory presenterFactory) {
        instance.presenterFactory = presenterFactory;
    }
}
