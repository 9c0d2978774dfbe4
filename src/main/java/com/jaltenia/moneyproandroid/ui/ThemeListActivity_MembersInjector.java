/*
 * Fills a ThemeListActivity with its twenty-six dependencies, taking one object from each stored
 * provider and writing it onto the activity. create only keeps the providers and calls none of
 * them. injectMembers resolves them later, down the class chain: first through
 * MPAppCompatActivityBase_MembersInjector's setters, then
 * MPFullAppCompatActivity_MembersInjector's, and last through the two static setters here, which
 * write fields declared on ThemeListActivity itself. Those two setters can also be called on their
 * own to fill just those fields.
 */
package com.jaltenia.moneyproandroid.ui;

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
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.ILockManager;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Holds providers instead of values, so one injector can be reused across activity instances. Each
 * injectMembers call asks every provider again, and whether that returns a shared or a fresh
 * object depends on how the provider was bound.
 */
public final class ThemeListActivity_MembersInjector implements MembersInjector<ThemeListActivity> {
    /**
     * Providers from here through factoryBudgetCategoryBackgroundDrawableProvider feed the
     * eighteen members set through MPAppCompatActivityBase_MembersInjector, in the same order they
     * are read in injectMembers.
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
     * First of two IMPObserverConnector providers; this one feeds the base-activity connector,
     * while connectorProvider2 feeds the MPFullAppCompatActivity one.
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

    /**
     * Providers from here through awsAccountProvider feed the six members set through
     * MPFullAppCompatActivity_MembersInjector.
     */
    private final Provider<IExecutor> executorProvider;

    /**
     * Same type as connectorProvider but kept as a separate provider, so the two connector members
     * can be bound independently.
     */
    private final Provider<IMPObserverConnector> connectorProvider2;

    private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

    private final Provider<MPDataManager> dataManagerProvider;

    private final Provider<MPSyncLogic> syncLogicProvider;

    private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

    /**
     * Second MPThemeManager provider, used only for the themeManager field declared on
     * ThemeListActivity; themeManagerProvider serves the base-class member.
     */
    private final Provider<MPThemeManager> themeManagerProvider2;

    /**
     * Feeds ThemeListActivity's own lockManager field, written last in injectMembers.
     */
    private final Provider<ILockManager> lockManagerProvider;

    /**
     * Private so that create is the only way to build the injector. Arguments are matched by
     * position only, so swapping a same-typed pair such as the two theme manager or the two
     * connector providers would still compile but wire the wrong member.
     */
    private ThemeListActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
                                      Provider<MPThemeManager> themeManagerProvider2,
                                      Provider<ILockManager> lockManagerProvider) {
        // Only stores references; no provider is resolved here, so nothing is looked up until
        // injectMembers runs.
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
        this.themeManagerProvider2 = themeManagerProvider2;
        this.lockManagerProvider = lockManagerProvider;
    }

    /**
     * Calls get on each provider exactly once per call, in the order written, so any provider that
     * creates objects does so in this sequence. A null provider shows up here as a
     * NullPointerException, not at construction.
     */
    @Override
    public void injectMembers(ThemeListActivity instance) {
        // Base-class members come first so that every superclass field is set before the
        // subclass-specific ones are written.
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
        // From here the setters belong to MPFullAppCompatActivity, the intermediate class between
        // the base activity and ThemeListActivity.
        MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
        // Uses connectorProvider2, not connectorProvider, so this member can receive a different
        // observer connector than the one set on the base class above.
        MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
        MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
        MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
        MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
        // Assigned after all inherited members, using the separate themeManagerProvider2, so this
        // field gets its own provider call even when the base class already holds a theme manager.
        injectThemeManager(instance, themeManagerProvider2.get());
        injectLockManager(instance, lockManagerProvider.get());
    }

    /**
     * Static factory with the same twenty-six providers in the same order as the constructor. It
     * returns a new injector on each call and checks none of the arguments.
     */
    public static MembersInjector<ThemeListActivity> create(Provider<ILogger> loggerProvider,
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
                                      Provider<MPThemeManager> themeManagerProvider2,
                                      Provider<ILockManager> lockManagerProvider) {
        // Forwards every argument positionally; keep this list aligned with the constructor's
        // parameter order whenever a provider is added or removed.
        return new ThemeListActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider,
                currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider,
                billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider,
                appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider,
                factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider,
                executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider,
                syncLogicProvider, awsAccountProvider, themeManagerProvider2, lockManagerProvider);
    }

    /**
     * Writes the field directly, so ThemeListActivity.themeManager must be visible from this
     * package and cannot be private. Any earlier value is overwritten, and a null themeManager is
     * stored as is.
     */
    public static void injectThemeManager(ThemeListActivity instance, MPThemeManager themeManager) {
        instance.themeManager = themeManager;
    }

    /**
     * Same direct-write rule as injectThemeManager: lockManager on ThemeListActivity must not be
     * private, and no null check is made.
     */
    public static void injectLockManager(ThemeListActivity instance, ILockManager lockManager) {
        instance.lockManager = lockManager;
    }
}
