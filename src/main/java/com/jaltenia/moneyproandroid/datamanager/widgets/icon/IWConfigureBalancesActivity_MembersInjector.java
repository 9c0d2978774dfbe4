/*
 * Fills the dependency fields of an IWConfigureBalancesActivity from a fixed set of providers. The
 * static create method takes one provider per dependency and keeps each in a final field.
 * injectMembers then asks every provider for a value and passes it to the matching setter in three
 * stages: the setters of MPAppCompatActivityBase_MembersInjector, then those of
 * MPFullAppCompatActivity_MembersInjector, then this class's own static setters for fields
 * declared on the configure activity. Besides the providers the injector keeps no state, so one
 * instance can fill any number of activities.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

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
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;
import com.jaltenia.moneyproandroid.ui.recyclerView.BalanceListItemViewHolder;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Holds 29 providers, one for each value written during injection across the activity's base, full
 * and own levels; the annotation silences unchecked and raw-type warnings for the generic Provider
 * and MembersInjector uses.
 */
@SuppressWarnings({
	"unchecked",
	"rawtypes"
})
public final class IWConfigureBalancesActivity_MembersInjector implements MembersInjector<IWConfigureBalancesActivity> {
	// Like every provider field here, this is read once per injectMembers call; whether get
	// returns a fresh or a shared object depends on how the provider was built, not on this class.
	private final Provider<ILogger> loggerProvider;

	private final Provider<MPCommonSettingsBase> commonSettingsProvider;

	private final Provider<MPThemeManager> themeManagerProvider;

	private final Provider<MPCurrencyLogic> currencyLogicProvider;

	private final Provider<MPNumberFormatter> formatterProvider;

	private final Provider<MPIconManager> iconManagerProvider;

	private final Provider<MPLanguageManager> languageManagerProvider;

	private final Provider<MPBillingManager> billingManagerProvider;

	private final Provider<MPProductIdManager> productIdManagerProvider;

	// Feeds the connector setter of the base-activity level, while fullActivityConnectorProvider
	// feeds the one of the full-activity level; both have the same type, so they must not be
	// swapped.
	private final Provider<IMPObserverConnector> connectorProvider;

	private final Provider<ICurrentAccountProvider> currentAccountProvider;

	private final Provider<MPAppStateManager> appStateManagerProvider;

	// Goes to the base-activity balance logic setter; the configure activity's own balanceLogic
	// field is filled from ownBalanceLogicProvider instead, and both have the same type.
	private final Provider<MPBalanceLogic> balanceLogicProvider;

	private final Provider<MPPayeeLogic> payeeLogicProvider;

	private final Provider<CategoryInteractor> categoryInteractorProvider;

	private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

	private final Provider<IConnectChecker> connectCheckerProvider;

	private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

	private final Provider<IExecutor> executorProvider;

	private final Provider<IMPObserverConnector> fullActivityConnectorProvider;

	private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

	private final Provider<MPDataManager> dataManagerProvider;

	private final Provider<MPSyncLogic> syncLogicProvider;

	private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

	private final Provider<MPAccountManager> accountManagerProvider;

	// Source of the widget settings handler that only this class's own setter stores on the
	// activity.
	private final Provider<IconWidgetSettingsHandler> iconWidgetSettingsHandlerProvider;

	private final Provider<IEventProviderJava> eventProvider;

	// Separate from balanceLogicProvider so the activity's own field and the base-level field can
	// receive values from different bindings.
	private final Provider<MPBalanceLogic> ownBalanceLogicProvider;

	private final Provider<BalanceListItemViewHolder.Factory> factoryBalanceListItemViewHolderProvider;

	// Private, so instances only come from create; each provider is stored without a null check,
	// so a null provider only fails with NullPointerException when injectMembers calls get on it.
	private IWConfigureBalancesActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
			Provider<IMPObserverConnector> fullActivityConnectorProvider,
			Provider<BillingSettingUtils> billingSettingUtilsProvider,
			Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
			Provider<IAWSSignInInfoProvider> awsAccountProvider,
			Provider<MPAccountManager> accountManagerProvider,
			Provider<IconWidgetSettingsHandler> iconWidgetSettingsHandlerProvider,
			Provider<IEventProviderJava> eventProvider, Provider<MPBalanceLogic> ownBalanceLogicProvider,
			Provider<BalanceListItemViewHolder.Factory> factoryBalanceListItemViewHolderProvider) {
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
		this.fullActivityConnectorProvider = fullActivityConnectorProvider;
		this.billingSettingUtilsProvider = billingSettingUtilsProvider;
		this.dataManagerProvider = dataManagerProvider;
		this.syncLogicProvider = syncLogicProvider;
		this.awsAccountProvider = awsAccountProvider;
		this.accountManagerProvider = accountManagerProvider;
		this.iconWidgetSettingsHandlerProvider = iconWidgetSettingsHandlerProvider;
		this.eventProvider = eventProvider;
		this.ownBalanceLogicProvider = ownBalanceLogicProvider;
		this.factoryBalanceListItemViewHolderProvider = factoryBalanceListItemViewHolderProvider;
	}

	// Calls get on each of the 29 providers exactly once and writes the result into the activity,
	// working from the base level down to this activity's own fields. If a get call throws, the
	// fields set before it keep their values and the later ones are left untouched.
	@Override
	public void injectMembers(IWConfigureBalancesActivity instance) {
		// Eighteen setters, from here to the factory for budget category backgrounds, belong to
		// the base-activity level and each takes the value of its own provider.
		MPAppCompatActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, commonSettingsProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, currencyLogicProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, formatterProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, iconManagerProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, productIdManagerProvider.get());
		// Gets connectorProvider's value; the full-activity level gets its own connector from
		// fullActivityConnectorProvider a few steps later.
		MPAppCompatActivityBase_MembersInjector.injectConnector(instance, connectorProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, currentAccountProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, appStateManagerProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, balanceLogicProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, payeeLogicProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, categoryInteractorProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, connectCheckerProvider.get());
		MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
		// Six setters of the full-activity level follow, from the executor to the sign-in info
		// provider.
		MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
		// Sets the full-activity level's connector from fullActivityConnectorProvider, which is
		// kept apart from the base-level connectorProvider even though both have the same type.
		MPFullAppCompatActivity_MembersInjector.injectConnector(instance, fullActivityConnectorProvider.get());
		MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
		MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
		MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
		MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
		// The last five values go to fields declared on the configure activity itself, through
		// this class's static setters below.
		injectAccountManager(instance, accountManagerProvider.get());
		injectIconWidgetSettingsHandler(instance, iconWidgetSettingsHandlerProvider.get());
		injectEventProvider(instance, eventProvider.get());
		// Uses ownBalanceLogicProvider, not balanceLogicProvider, which was already handed to the
		// base-level setter earlier in this method.
		injectBalanceLogic(instance, ownBalanceLogicProvider.get());
		injectFactoryBalanceListItemViewHolder(instance, factoryBalanceListItemViewHolderProvider.get());
	}

	// Returns a new injector that keeps the given providers; arguments are passed on by position,
	// and because two pairs share a type (two IMPObserverConnector and two MPBalanceLogic
	// providers) a swapped pair would still compile and silently fill the wrong field.
	public static MembersInjector<IWConfigureBalancesActivity> create(
			Provider<ILogger> loggerProvider, Provider<MPCommonSettingsBase> commonSettingsProvider,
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
			Provider<IMPObserverConnector> fullActivityConnectorProvider,
			Provider<BillingSettingUtils> billingSettingUtilsProvider,
			Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
			Provider<IAWSSignInInfoProvider> awsAccountProvider,
			Provider<MPAccountManager> accountManagerProvider,
			Provider<IconWidgetSettingsHandler> iconWidgetSettingsHandlerProvider,
			Provider<IEventProviderJava> eventProvider, Provider<MPBalanceLogic> ownBalanceLogicProvider,
			Provider<BalanceListItemViewHolder.Factory> factoryBalanceListItemViewHolderProvider) {
		return new IWConfigureBalancesActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, fullActivityConnectorProvider, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, accountManagerProvider, iconWidgetSettingsHandlerProvider, eventProvider, ownBalanceLogicProvider, factoryBalanceListItemViewHolderProvider);
	}

	// Writes straight to the activity's field, which therefore cannot be private; a null instance
	// throws NullPointerException and a null manager is stored as is, with no check.
	public static void injectAccountManager(IWConfigureBalancesActivity instance,
			MPAccountManager accountManager) {
		instance.accountManager = accountManager;
	}

	// Stores the handler on the given activity with a plain field write; no earlier value is read
	// or released, and a null handler is stored unchanged.
	public static void injectIconWidgetSettingsHandler(IWConfigureBalancesActivity instance,
			IconWidgetSettingsHandler iconWidgetSettingsHandler) {
		instance.iconWidgetSettingsHandler = iconWidgetSettingsHandler;
	}

	// Assigns the event provider to the activity's field; injectMembers calls this setter after
	// the account manager and widget settings handler have been set.
	public static void injectEventProvider(IWConfigureBalancesActivity instance,
			IEventProviderJava eventProvider) {
		instance.eventProvider = eventProvider;
	}

	// Sets the balanceLogic field declared on the configure activity, which injectMembers fills
	// from ownBalanceLogicProvider rather than from the provider used for the base level.
	public static void injectBalanceLogic(IWConfigureBalancesActivity instance,
			MPBalanceLogic balanceLogic) {
		instance.balanceLogic = balanceLogic;
	}

	// Stores the view holder factory on the activity; injectMembers calls this last, so once it
	// has run every field this injector manages has been written.
	public static void injectFactoryBalanceListItemViewHolder(
			IWConfigureBalancesActivity instance,
			BalanceListItemViewHolder.Factory factoryBalanceListItemViewHolder) {
		instance.factoryBalanceListItemViewHolder = factoryBalanceListItemViewHolder;
	}
}
