/*
 * Fills the injectable members of a SuggestedTransactionListActivity from 25 Dagger providers.
 * create builds the injector by storing the providers, and injectMembers later resolves each one
 * and passes the value to the static setters of MPAppCompatActivityBase_MembersInjector,
 * MPFullAppCompatActivity_MembersInjector and this class's own injectPresenterFactory. The
 * injector's only state is its final providers, so one instance can serve any number of
 * activities, and nothing is resolved until injectMembers is called. The argument order must match
 * across create, the constructor and the setter calls.
 */
package onlineBanking.ui.suggestedTransactionListActivity;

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
import com.jaltenia.moneyproandroid.hilt.mvp.SuggestedTransactionListPresenterFactory;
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

public final class SuggestedTransactionListActivity_MembersInjector implements MembersInjector<SuggestedTransactionListActivity> {
    /**
     * This provider and the next seventeen feed the members that
     * MPAppCompatActivityBase_MembersInjector sets, in the order injectMembers uses them.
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
     * Same type as connectorProvider2, but this one goes to
     * MPAppCompatActivityBase_MembersInjector.injectConnector while connectorProvider2 goes to the
     * MPFullAppCompatActivity_MembersInjector setter. Because both are IMPObserverConnector, the
     * compiler cannot catch the two being swapped.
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
     * From here through awsAccountProvider, six providers feed the values
     * MPFullAppCompatActivity_MembersInjector sets.
     */
    private final Provider<IExecutor> executorProvider;

    private final Provider<IMPObserverConnector> connectorProvider2;

    private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

    private final Provider<MPDataManager> dataManagerProvider;

    private final Provider<MPSyncLogic> syncLogicProvider;

    private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

    /**
     * The only provider whose value this class assigns itself, through injectPresenterFactory,
     * after every inherited member.
     */
    private final Provider<SuggestedTransactionListPresenterFactory> presenterFactoryProvider;

    /**
     * Private, so instances come only from create. It stores the 25 providers without calling
     * get(), so no dependency is built until injectMembers runs, and each later call pulls values
     * from the providers again.
     */
    private SuggestedTransactionListActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
                                                            Provider<SuggestedTransactionListPresenterFactory> presenterFactoryProvider) {
        // The assignments follow the parameter order. Because connectorProvider and
        // connectorProvider2 share a type, swapping them here would compile and quietly send each
        // connector to the other setter.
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
     * Resolves each provider with get() at call time and hands the value to the setter for the
     * class that declares the field: 18 base-activity members first, then 6 full-activity members,
     * then presenterFactory. Whether get() yields a shared or a new object depends on the
     * provider's binding, not on this class. No value is null-checked here. An exception from any
     * get() stops injection partway, leaving earlier fields set and later ones untouched.
     */
    @Override
    public void injectMembers(SuggestedTransactionListActivity instance) {
        // Each line calls get() once, so one injection makes 25 lookups. If a binding is unscoped,
        // calling injectMembers twice on the same activity replaces that member with a new object.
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
        // From here the setters belong to MPFullAppCompatActivity_MembersInjector and take the six
        // values resolved from executorProvider through awsAccountProvider.
        MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
        // The second connector value comes from connectorProvider2, separate from the one the
        // base-activity injectConnector got above. Whether the two are the same object depends on
        // how each provider is bound.
        MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
        MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
        MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
        MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
        // Set last, after all 24 inherited members, through the same static helper that other code
        // in this package can call directly.
        injectPresenterFactory(instance, presenterFactoryProvider.get());
    }

    /**
     * Static entry point for building the injector. Its parameters are positional, in the same
     * order as the constructor and injectMembers, so a caller must pass connectorProvider before
     * connectorProvider2, and mixing up the two would not be reported.
     */
    public static MembersInjector<SuggestedTransactionListActivity> create(Provider<ILogger> loggerProvider,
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
            Provider<SuggestedTransactionListPresenterFactory> presenterFactoryProvider) {
        // Passes every argument straight through without a null check, so a null provider only
        // shows up as a NullPointerException when injectMembers calls get() on it.
        return new SuggestedTransactionListActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, presenterFactoryProvider);
    }

    /**
     * Writes the presenterFactory field directly, which compiles because the activity sits in this
     * same package. It replaces any existing value and accepts null. Because it is static, it lets
     * other code set just this field without building the full injector.
     */
    public static void injectPresenterFactory(SuggestedTransactionListActivity instance,
            SuggestedTransactionListPresenterFactory presenterFactory) {
        instance.presenterFactory = presenterFactory;
    }
}
