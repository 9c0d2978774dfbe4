/*
 * Fills the injected fields of a BudgetActivityBase from 35 dependency providers, which are held
 * in final fields and set once through create. injectMembers works through three groups in a fixed
 * order. First, 18 values go to MPAppCompatActivityBase_MembersInjector setters. Next, 6 go to
 * MPFullAppCompatActivity_MembersInjector setters. Last, 11 go to this class's own static setters,
 * which assign fields of the activity directly. Each provider is read with get() exactly once per
 * injectMembers call, so no value is fetched when the injector is built. Three dependency types
 * appear twice, and each copy is read through its own provider.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

import com.jaltenia.moneyproandroid.ILocaleProvider;
import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.GuideObjectListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

/**
 * Holds no state beyond the providers, so one instance can inject any number of activities,
 * calling get() again for each one.
 */
public final class BudgetActivityBase_MembersInjector implements MembersInjector<BudgetActivityBase> {
  /**
   * The first 18 provider fields feed the MPAppCompatActivityBase_MembersInjector setters in
   * injectMembers, in this same order.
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
   * Read for the base-level injectConnector. connectorProvider2 supplies the same type to
   * MPFullAppCompatActivity_MembersInjector.injectConnector, and each gets its own get() call, so
   * the two fields share one object only if the providers return the same one.
   */
  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  /**
   * Fills the base-level category interactor. categoryInteractorProvider2 fills this activity's
   * own categoryInteractor field through a separate get().
   */
  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  /**
   * Fields from here through awsAccountProvider feed the six
   * MPFullAppCompatActivity_MembersInjector setters.
   */
  private final Provider<IExecutor> executorProvider;

  /**
   * Second provider of IMPObserverConnector; the constructor and create must receive it after
   * executorProvider and before billingSettingUtilsProvider, or it ends up feeding the wrong
   * setter.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  /**
   * Paired with billingSettingUtilsProvider2: this one goes to the
   * MPFullAppCompatActivity_MembersInjector setter, the other to this class's
   * injectBillingSettingUtils.
   */
  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Fields from here to the end feed this class's own eleven setters, which write
   * BudgetActivityBase fields directly.
   */
  private final Provider<CategoryInteractor> categoryInteractorProvider2;

  private final Provider<MPPlanItemLogic> planItemLogicProvider;

  private final Provider<ILocaleProvider> localeProvider;

  private final Provider<MPAccountSettings> accountSettingsProvider;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider2;

  private final Provider<MPCalculatorKeyboard.Factory> factoryCalculatorKeyboardProvider;

  private final Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider;

  private final Provider<MPCategory.Factory> factoryCategoryProvider;

  private final Provider<GuideObjectListItemViewHolder.Factory> factoryGuideObjectListItemViewHolderProvider;

  private final Provider<FormatAmountListItemViewHolder.Factory> factoryFormatAmountListItemViewHolderProvider;

  private final Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider;

  /**
   * Private, so instances come only from create. Each provider is stored without a null check, so
   * a null provider surfaces as a NullPointerException at the first injectMembers call, not here.
   */
  private BudgetActivityBase_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPNumberFormatter> formatterProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<MPLanguageManager> languageManagerProvider,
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
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<CategoryInteractor> categoryInteractorProvider2,
      Provider<MPPlanItemLogic> planItemLogicProvider, Provider<ILocaleProvider> localeProvider,
      Provider<MPAccountSettings> accountSettingsProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider2,
      Provider<MPCalculatorKeyboard.Factory> factoryCalculatorKeyboardProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider,
      Provider<MPCategory.Factory> factoryCategoryProvider,
      Provider<GuideObjectListItemViewHolder.Factory> factoryGuideObjectListItemViewHolderProvider,
      Provider<FormatAmountListItemViewHolder.Factory> factoryFormatAmountListItemViewHolderProvider,
      Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider) {
    // Assignments follow the parameter order. Three types repeat, so a swapped pair such as
    // connectorProvider and connectorProvider2 would still compile and silently route values to
    // the wrong setter.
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
    this.categoryInteractorProvider2 = categoryInteractorProvider2;
    this.planItemLogicProvider = planItemLogicProvider;
    this.localeProvider = localeProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.billingSettingUtilsProvider2 = billingSettingUtilsProvider2;
    this.factoryCalculatorKeyboardProvider = factoryCalculatorKeyboardProvider;
    this.factoryBudgetPeriodProvider = factoryBudgetPeriodProvider;
    this.factoryCategoryProvider = factoryCategoryProvider;
    this.factoryGuideObjectListItemViewHolderProvider = factoryGuideObjectListItemViewHolderProvider;
    this.factoryFormatAmountListItemViewHolderProvider = factoryFormatAmountListItemViewHolderProvider;
    this.factoryButtonListItemViewHolderProvider = factoryButtonListItemViewHolderProvider;
  }

  /**
   * Static factory returning the injector as the MembersInjector interface. Callers must pass all
   * 35 providers in the declared order, for the same reason the constructor needs it.
   */
  public static MembersInjector<BudgetActivityBase> create(Provider<ILogger> loggerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider,
      Provider<MPNumberFormatter> formatterProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<MPLanguageManager> languageManagerProvider,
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
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<CategoryInteractor> categoryInteractorProvider2,
      Provider<MPPlanItemLogic> planItemLogicProvider, Provider<ILocaleProvider> localeProvider,
      Provider<MPAccountSettings> accountSettingsProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider2,
      Provider<MPCalculatorKeyboard.Factory> factoryCalculatorKeyboardProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider,
      Provider<MPCategory.Factory> factoryCategoryProvider,
      Provider<GuideObjectListItemViewHolder.Factory> factoryGuideObjectListItemViewHolderProvider,
      Provider<FormatAmountListItemViewHolder.Factory> factoryFormatAmountListItemViewHolderProvider,
      Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider) {
    // Forwards every argument unchanged. No provider is called here, so creating the injector
    // fetches no dependency.
    return new BudgetActivityBase_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, categoryInteractorProvider2, planItemLogicProvider, localeProvider, accountSettingsProvider, billingSettingUtilsProvider2, factoryCalculatorKeyboardProvider, factoryBudgetPeriodProvider, factoryCategoryProvider, factoryGuideObjectListItemViewHolderProvider, factoryFormatAmountListItemViewHolderProvider, factoryButtonListItemViewHolderProvider);
  }

  @Override
  public void injectMembers(BudgetActivityBase instance) {
    // Base-level fields go first, then the MPFullAppCompatActivity_MembersInjector group, then
    // this class's own, matching the order of the provider fields. The instance is passed to the
    // other injectors' setters, so BudgetActivityBase must be assignable to their parameter types.
    MPAppCompatActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, commonSettingsProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, currencyLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, formatterProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, iconManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, productIdManagerProvider.get());
    // Base-level connector from connectorProvider. The later
    // MPFullAppCompatActivity_MembersInjector.injectConnector call takes its value from
    // connectorProvider2 instead.
    MPAppCompatActivityBase_MembersInjector.injectConnector(instance, connectorProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, currentAccountProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, appStateManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, balanceLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, payeeLogicProvider.get());
    // This base-level interactor comes from the first CategoryInteractor provider. The activity's
    // own field is set further down from a different one.
    MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, categoryInteractorProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, connectCheckerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
    // The six calls from here on use the MPFullAppCompatActivity_MembersInjector setters, fed by
    // executorProvider through awsAccountProvider.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // From here on the setters are this class's own. This categoryInteractor comes from the second
    // CategoryInteractor provider, independent of the one given to the base-level setter above.
    injectCategoryInteractor(instance, categoryInteractorProvider2.get());
    injectPlanItemLogic(instance, planItemLogicProvider.get());
    injectLocaleProvider(instance, localeProvider.get());
    injectAccountSettings(instance, accountSettingsProvider.get());
    // Uses billingSettingUtilsProvider2, so this field and the one set by
    // MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils above come from separate
    // get() calls.
    injectBillingSettingUtils(instance, billingSettingUtilsProvider2.get());
    injectFactoryCalculatorKeyboard(instance, factoryCalculatorKeyboardProvider.get());
    injectFactoryBudgetPeriod(instance, factoryBudgetPeriodProvider.get());
    injectFactoryCategory(instance, factoryCategoryProvider.get());
    injectFactoryGuideObjectListItemViewHolder(instance, factoryGuideObjectListItemViewHolderProvider.get());
    injectFactoryFormatAmountListItemViewHolder(instance, factoryFormatAmountListItemViewHolderProvider.get());
    // Last step. If any earlier get() throws, the fields set before it keep their new values and
    // the later ones are left untouched, because the exception leaves the method at that point.
    injectFactoryButtonListItemViewHolder(instance, factoryButtonListItemViewHolderProvider.get());
  }

  /**
   * Public and static so that any injector can set this field without an instance of this class,
   * the way injectMembers uses the base injectors' setters. It writes the field directly, so
   * categoryInteractor must not be private in BudgetActivityBase.
   */
  public static void injectCategoryInteractor(BudgetActivityBase instance,
      CategoryInteractor categoryInteractor) {
    instance.categoryInteractor = categoryInteractor;
  }

  /**
   * Plain field write with no null check, so a null argument is stored as is. The same holds for
   * every setter below.
   */
  public static void injectPlanItemLogic(BudgetActivityBase instance, MPPlanItemLogic planItemLogic) {
    instance.planItemLogic = planItemLogic;
  }

  /**
   * Stores the provider object itself. Any locale lookup happens later through it, not at
   * injection time.
   */
  public static void injectLocaleProvider(BudgetActivityBase instance,
      ILocaleProvider localeProvider) {
    instance.localeProvider = localeProvider;
  }

  public static void injectAccountSettings(BudgetActivityBase instance,
      MPAccountSettings accountSettings) {
    instance.accountSettings = accountSettings;
  }

  /**
   * Shares its name with the MPFullAppCompatActivity_MembersInjector setter, but this one belongs
   * to this class and writes BudgetActivityBase's billingSettingUtils field.
   */
  public static void injectBillingSettingUtils(BudgetActivityBase instance,
      BillingSettingUtils billingSettingUtils) {
    instance.billingSettingUtils = billingSettingUtils;
  }

  /**
   * Stores the factory, not a built keyboard, so no keyboard exists until something calls the
   * factory.
   */
  public static void injectFactoryCalculatorKeyboard(BudgetActivityBase instance,
      MPCalculatorKeyboard.Factory factoryCalculatorKeyboard) {
    instance.factoryCalculatorKeyboard = factoryCalculatorKeyboard;
  }

  /**
   * Stores the budget-period factory for later use. Nothing is created at injection time.
   */
  public static void injectFactoryBudgetPeriod(BudgetActivityBase instance,
      MPBudgetPeriod.Factory factoryBudgetPeriod) {
    instance.factoryBudgetPeriod = factoryBudgetPeriod;
  }

  public static void injectFactoryCategory(BudgetActivityBase instance, MPCategory.Factory factoryCategory) {
    instance.factoryCategory = factoryCategory;
  }

  /**
   * Like the other two view-holder factory setters below, this stores only the factory object and
   * creates no view holder.
   */
  public static void injectFactoryGuideObjectListItemViewHolder(BudgetActivityBase instance,
      GuideObjectListItemViewHolder.Factory factoryGuideObjectListItemViewHolder) {
    instance.factoryGuideObjectListItemViewHolder = factoryGuideObjectListItemViewHolder;
  }

  public static void injectFactoryFormatAmountListItemViewHolder(BudgetActivityBase instance,
      FormatAmountListItemViewHolder.Factory factoryFormatAmountListItemViewHolder) {
    instance.factoryFormatAmountListItemViewHolder = factoryFormatAmountListItemViewHolder;
  }

  /**
   * Last of the eleven setters that injectMembers calls for this class's own fields.
   */
  public static void injectFactoryButtonListItemViewHolder(BudgetActivityBase instance,
      ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder) {
    instance.factoryButtonListItemViewHolder = factoryButtonListItemViewHolder;
  }
}
