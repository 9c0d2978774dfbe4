/*
 * Fills the dependency fields of an existing TransactionActivityBase from a fixed set of fifty-one
 * providers. The constructor is private, so create is the only way to build the injector; it keeps
 * each provider in a final field, so one injector can serve many activity instances. injectMembers
 * reads each provider once per call and hands the values on in three groups: eighteen to
 * MPAppCompatActivityBase_MembersInjector, then six to MPFullAppCompatActivity_MembersInjector,
 * then twenty-seven to this class's own static setters. Each of those twenty-seven setters writes
 * one field of the activity directly. Several dependency types appear more than once, each through
 * its own provider, so a provider's position in the argument list decides which field its object
 * ends up in.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.calculatorKeyboard.GuideObjectFormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.controls.CategoryListView;
import com.jaltenia.moneyproandroid.controls.GoalView;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.alerts.IGoalsBadgeManager;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoalsInteractor;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.GuideObjectListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SplitTotalListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.categorization.MPCategorizationManager;
import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.db.MPSyncProfilesDatabase;

/**
 * Implements dagger's MembersInjector for TransactionActivityBase; it holds no state besides the
 * providers and never creates an activity, only writes into one that already exists.
 */
public final class TransactionActivityBase_MembersInjector implements MembersInjector<TransactionActivityBase> {
  /**
   * The first eighteen providers, down to factoryBudgetCategoryBackgroundDrawableProvider, feed
   * only the MPAppCompatActivityBase_MembersInjector calls in injectMembers; none is read anywhere
   * else in this class.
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
   * This provider and the five after it, through awsAccountProvider, feed only the
   * MPFullAppCompatActivity_MembersInjector calls.
   */
  private final Provider<IExecutor> executorProvider;

  /**
   * Second of three IMPObserverConnector providers; it goes to
   * MPFullAppCompatActivity_MembersInjector.injectConnector, while connectorProvider goes to the
   * base injector and connectorProvider3 goes to this class's injectConnector.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Third IMPObserverConnector provider and the first whose value this class writes itself, into
   * instance.connector; from here to the end every provider feeds one of the static setters below.
   */
  private final Provider<IMPObserverConnector> connectorProvider3;

  private final Provider<IGoalsBadgeManager> goalsBadgeManagerProvider;

  private final Provider<MPSyncProfilesDatabase> syncProfilesDBProvider;

  /**
   * Separate from currentAccountProvider although both yield ICurrentAccountProvider: that one
   * goes to the base injector, and this one goes to instance.accountProvider.
   */
  private final Provider<ICurrentAccountProvider> accountProvider;

  /**
   * Second BillingSettingUtils provider; billingSettingUtilsProvider goes to
   * MPFullAppCompatActivity_MembersInjector, and this one goes to instance.billingSettingUtils.
   */
  private final Provider<BillingSettingUtils> billingSettingUtilsProvider2;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPClassTypeLogic> classTypeLogicProvider;

  /**
   * Like balanceLogicProvider2 and payeeLogicProvider2, this repeats the type of an earlier
   * provider that feeds the base injector; the suffix marks the one written by this class's own
   * setter.
   */
  private final Provider<MPCurrencyLogic> currencyLogicProvider2;

  private final Provider<MPBalanceLogic> balanceLogicProvider2;

  private final Provider<MPTransactionTypeLogic> transactionTypeLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider2;

  /**
   * Has no unsuffixed twin in this class; the base injector receives a CategoryInteractor instead
   * of an MPCategoryLogic.
   */
  private final Provider<MPCategoryLogic> categoryLogicProvider2;

  private final Provider<MPCategorizationManager> categorizationManagerProvider;

  private final Provider<MPAnalyticManager> analyticManagerProvider;

  private final Provider<MPAccountPathManager> accountPathManagerProvider;

  private final Provider<GoalView.Factory> factoryGoalViewProvider;

  /**
   * Named just interactor but typed MPGoalsInteractor; its value is written to instance.interactor
   * and has nothing to do with categoryInteractorProvider, which feeds the base injector.
   */
  private final Provider<MPGoalsInteractor> interactorProvider;

  /**
   * This provider and every one after it supply Factory objects, which are stored on the activity
   * as they are; none of the things those factories make is built during injection.
   */
  private final Provider<MPCalculatorKeyboard.Factory> factoryCalculatorProvider;

  private final Provider<CategoryListView.Factory> factoryCategoryListViewProvider;

  private final Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider;

  private final Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider;

  private final Provider<SplitTotalListItemViewHolder.Factory> factorySplitTotalListItemViewHolderProvider;

  private final Provider<GuideObjectFormatAmountListItemViewHolder.Factory> factoryGuideObjectFormatAmountListItemViewHolderProvider;

  private final Provider<GuideObjectListItemViewHolder.Factory> factoryGuideObjectListItemViewHolderProvider;

  private final Provider<FormatAmountListItemViewHolder.Factory> factoryFormatAmountListItemViewHolderProvider;

  private final Provider<MPImageAttachment.Factory> factoryImageAttachmentProvider;

  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  /**
   * Private, so create is the only entry point. The parameter order must match the field list
   * exactly: many neighbouring parameters share a type, and a swap between them would still
   * compile.
   */
  private TransactionActivityBase_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IMPObserverConnector> connectorProvider3,
      Provider<IGoalsBadgeManager> goalsBadgeManagerProvider,
      Provider<MPSyncProfilesDatabase> syncProfilesDBProvider,
      Provider<ICurrentAccountProvider> accountProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider2,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider2,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<MPTransactionTypeLogic> transactionTypeLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider2,
      Provider<MPCategoryLogic> categoryLogicProvider2,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPAnalyticManager> analyticManagerProvider,
      Provider<MPAccountPathManager> accountPathManagerProvider,
      Provider<GoalView.Factory> factoryGoalViewProvider,
      Provider<MPGoalsInteractor> interactorProvider,
      Provider<MPCalculatorKeyboard.Factory> factoryCalculatorProvider,
      Provider<CategoryListView.Factory> factoryCategoryListViewProvider,
      Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider,
      Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider,
      Provider<SplitTotalListItemViewHolder.Factory> factorySplitTotalListItemViewHolderProvider,
      Provider<GuideObjectFormatAmountListItemViewHolder.Factory> factoryGuideObjectFormatAmountListItemViewHolderProvider,
      Provider<GuideObjectListItemViewHolder.Factory> factoryGuideObjectListItemViewHolderProvider,
      Provider<FormatAmountListItemViewHolder.Factory> factoryFormatAmountListItemViewHolderProvider,
      Provider<MPImageAttachment.Factory> factoryImageAttachmentProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider) {
    // Stores every provider without calling get(), so no dependency is resolved until
    // injectMembers runs. No argument is checked for null here, so a null provider fails only
    // later, with a NullPointerException at its get() call.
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
    this.connectorProvider3 = connectorProvider3;
    this.goalsBadgeManagerProvider = goalsBadgeManagerProvider;
    this.syncProfilesDBProvider = syncProfilesDBProvider;
    this.accountProvider = accountProvider;
    this.billingSettingUtilsProvider2 = billingSettingUtilsProvider2;
    this.transactionLogicProvider = transactionLogicProvider;
    this.classTypeLogicProvider = classTypeLogicProvider;
    this.currencyLogicProvider2 = currencyLogicProvider2;
    this.balanceLogicProvider2 = balanceLogicProvider2;
    this.transactionTypeLogicProvider = transactionTypeLogicProvider;
    this.payeeLogicProvider2 = payeeLogicProvider2;
    this.categoryLogicProvider2 = categoryLogicProvider2;
    this.categorizationManagerProvider = categorizationManagerProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.accountPathManagerProvider = accountPathManagerProvider;
    this.factoryGoalViewProvider = factoryGoalViewProvider;
    this.interactorProvider = interactorProvider;
    this.factoryCalculatorProvider = factoryCalculatorProvider;
    this.factoryCategoryListViewProvider = factoryCategoryListViewProvider;
    this.factoryTextListItemViewHolderProvider = factoryTextListItemViewHolderProvider;
    this.factoryButtonListItemViewHolderProvider = factoryButtonListItemViewHolderProvider;
    this.factorySplitTotalListItemViewHolderProvider = factorySplitTotalListItemViewHolderProvider;
    this.factoryGuideObjectFormatAmountListItemViewHolderProvider = factoryGuideObjectFormatAmountListItemViewHolderProvider;
    this.factoryGuideObjectListItemViewHolderProvider = factoryGuideObjectListItemViewHolderProvider;
    this.factoryFormatAmountListItemViewHolderProvider = factoryFormatAmountListItemViewHolderProvider;
    this.factoryImageAttachmentProvider = factoryImageAttachmentProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
  }

  /**
   * Calls get() on all fifty-one providers in declaration order, once each per call, and passes
   * each value straight to a setter. Calling it again on the same activity reads every provider
   * again and overwrites every field; whether the values are the same objects depends on the
   * providers given to create. If any get() throws, the fields set before it stay set and the rest
   * keep their old values.
   */
  @Override
  public void injectMembers(TransactionActivityBase instance) {
    // The eighteen setters of MPAppCompatActivityBase_MembersInjector come first; that class has
    // no import, so the name resolves from this same package.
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
    // The six setters of the imported MPFullAppCompatActivity_MembersInjector follow, starting
    // only after all eighteen base calls have run.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // From here on the calls are unqualified, so they bind to this class's own static setters,
    // each writing exactly one field of the activity. These calls come last, so if an earlier
    // injector writes the same field as one of them, the value written here is the one that
    // remains.
    injectConnector(instance, connectorProvider3.get());
    injectGoalsBadgeManager(instance, goalsBadgeManagerProvider.get());
    injectSyncProfilesDB(instance, syncProfilesDBProvider.get());
    injectAccountProvider(instance, accountProvider.get());
    // Reads billingSettingUtilsProvider2, not billingSettingUtilsProvider, which was already used
    // by the MPFullAppCompatActivity_MembersInjector call above.
    injectBillingSettingUtils(instance, billingSettingUtilsProvider2.get());
    injectTransactionLogic(instance, transactionLogicProvider.get());
    injectClassTypeLogic(instance, classTypeLogicProvider.get());
    // This line and the balance, payee and category lines below read the suffix-2 providers. Their
    // unsuffixed currency, balance and payee twins were read earlier for the base injector; the
    // category provider has no twin.
    injectCurrencyLogic(instance, currencyLogicProvider2.get());
    injectBalanceLogic(instance, balanceLogicProvider2.get());
    injectTransactionTypeLogic(instance, transactionTypeLogicProvider.get());
    injectPayeeLogic(instance, payeeLogicProvider2.get());
    injectCategoryLogic(instance, categoryLogicProvider2.get());
    injectCategorizationManager(instance, categorizationManagerProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
    injectAccountPathManager(instance, accountPathManagerProvider.get());
    injectFactoryGoalView(instance, factoryGoalViewProvider.get());
    // Writes the MPGoalsInteractor into the field named interactor; the CategoryInteractor went to
    // the base injector near the top.
    injectInteractor(instance, interactorProvider.get());
    injectFactoryCalculator(instance, factoryCalculatorProvider.get());
    injectFactoryCategoryListView(instance, factoryCategoryListViewProvider.get());
    injectFactoryTextListItemViewHolder(instance, factoryTextListItemViewHolderProvider.get());
    injectFactoryButtonListItemViewHolder(instance, factoryButtonListItemViewHolderProvider.get());
    injectFactorySplitTotalListItemViewHolder(instance, factorySplitTotalListItemViewHolderProvider.get());
    injectFactoryGuideObjectFormatAmountListItemViewHolder(instance, factoryGuideObjectFormatAmountListItemViewHolderProvider.get());
    injectFactoryGuideObjectListItemViewHolder(instance, factoryGuideObjectListItemViewHolderProvider.get());
    injectFactoryFormatAmountListItemViewHolder(instance, factoryFormatAmountListItemViewHolderProvider.get());
    injectFactoryImageAttachment(instance, factoryImageAttachmentProvider.get());
    // Last call: once it returns, each of the fifty-one providers has been read exactly once for
    // this instance.
    injectFactoryTransaction(instance, factoryTransactionProvider.get());
  }

  /**
   * Public entry point. It takes the same fifty-one providers in the same order as the constructor
   * and returns the injector typed only as MembersInjector, so callers see just injectMembers.
   * Example: swapping connectorProvider2 and connectorProvider3 still compiles, but the connector
   * meant for this class's own field would then reach MPFullAppCompatActivity_MembersInjector
   * instead.
   */
  public static MembersInjector<TransactionActivityBase> create(Provider<ILogger> loggerProvider,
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
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<IMPObserverConnector> connectorProvider3,
      Provider<IGoalsBadgeManager> goalsBadgeManagerProvider,
      Provider<MPSyncProfilesDatabase> syncProfilesDBProvider,
      Provider<ICurrentAccountProvider> accountProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider2,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider2,
      Provider<MPBalanceLogic> balanceLogicProvider2,
      Provider<MPTransactionTypeLogic> transactionTypeLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider2,
      Provider<MPCategoryLogic> categoryLogicProvider2,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPAnalyticManager> analyticManagerProvider,
      Provider<MPAccountPathManager> accountPathManagerProvider,
      Provider<GoalView.Factory> factoryGoalViewProvider,
      Provider<MPGoalsInteractor> interactorProvider,
      Provider<MPCalculatorKeyboard.Factory> factoryCalculatorProvider,
      Provider<CategoryListView.Factory> factoryCategoryListViewProvider,
      Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider,
      Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider,
      Provider<SplitTotalListItemViewHolder.Factory> factorySplitTotalListItemViewHolderProvider,
      Provider<GuideObjectFormatAmountListItemViewHolder.Factory> factoryGuideObjectFormatAmountListItemViewHolderProvider,
      Provider<GuideObjectListItemViewHolder.Factory> factoryGuideObjectListItemViewHolderProvider,
      Provider<FormatAmountListItemViewHolder.Factory> factoryFormatAmountListItemViewHolderProvider,
      Provider<MPImageAttachment.Factory> factoryImageAttachmentProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider) {
    // Passes every argument through unchanged and in order; no provider is read here, so building
    // the injector resolves no dependency.
    return new TransactionActivityBase_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, connectorProvider2, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, connectorProvider3, goalsBadgeManagerProvider, syncProfilesDBProvider, accountProvider, billingSettingUtilsProvider2, transactionLogicProvider, classTypeLogicProvider, currencyLogicProvider2, balanceLogicProvider2, transactionTypeLogicProvider, payeeLogicProvider2, categoryLogicProvider2, categorizationManagerProvider, analyticManagerProvider, accountPathManagerProvider, factoryGoalViewProvider, interactorProvider, factoryCalculatorProvider, factoryCategoryListViewProvider, factoryTextListItemViewHolderProvider, factoryButtonListItemViewHolderProvider, factorySplitTotalListItemViewHolderProvider, factoryGuideObjectFormatAmountListItemViewHolderProvider, factoryGuideObjectListItemViewHolderProvider, factoryFormatAmountListItemViewHolderProvider, factoryImageAttachmentProvider, factoryTransactionProvider);
  }

  /**
   * Static and public so that a single field can be set without building the injector, the same
   * way injectMembers above calls the other two injectors' static setters. It assigns the field
   * directly, so TransactionActivityBase must keep connector visible within this package. A null
   * instance throws NullPointerException, while a null connector is stored as it is.
   */
  public static void injectConnector(TransactionActivityBase instance,
      IMPObserverConnector connector) {
    instance.connector = connector;
  }

  /**
   * Like every setter below, it writes one field of the activity without any check and returns
   * nothing. It can be called any number of times, and the last call wins.
   */
  public static void injectGoalsBadgeManager(TransactionActivityBase instance,
      IGoalsBadgeManager goalsBadgeManager) {
    instance.goalsBadgeManager = goalsBadgeManager;
  }

  /**
   * Only stores the MPSyncProfilesDatabase it is given; the database is neither opened nor read
   * here.
   */
  public static void injectSyncProfilesDB(TransactionActivityBase instance,
      MPSyncProfilesDatabase syncProfilesDB) {
    instance.syncProfilesDB = syncProfilesDB;
  }

  /**
   * Writes the activity's accountProvider field. This value comes from a different provider than
   * the one passed to the base injector's injectCurrentAccountProvider.
   */
  public static void injectAccountProvider(TransactionActivityBase instance,
      ICurrentAccountProvider accountProvider) {
    instance.accountProvider = accountProvider;
  }

  /**
   * Shares its name with MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils. Inside
   * injectMembers the unqualified call resolves to this one, which receives the value from
   * billingSettingUtilsProvider2.
   */
  public static void injectBillingSettingUtils(TransactionActivityBase instance,
      BillingSettingUtils billingSettingUtils) {
    instance.billingSettingUtils = billingSettingUtils;
  }

  public static void injectTransactionLogic(TransactionActivityBase instance,
      MPTransactionLogic transactionLogic) {
    instance.transactionLogic = transactionLogic;
  }

  public static void injectClassTypeLogic(TransactionActivityBase instance,
      MPClassTypeLogic classTypeLogic) {
    instance.classTypeLogic = classTypeLogic;
  }

  /**
   * Has the same name as the base injector's injectCurrencyLogic, but only this one is chosen by
   * an unqualified call here; it receives the value from currencyLogicProvider2.
   */
  public static void injectCurrencyLogic(TransactionActivityBase instance,
      MPCurrencyLogic currencyLogic) {
    instance.currencyLogic = currencyLogic;
  }

  /**
   * Also separate from the base injector's injectBalanceLogic; its value comes from
   * balanceLogicProvider2.
   */
  public static void injectBalanceLogic(TransactionActivityBase instance,
      MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  public static void injectTransactionTypeLogic(TransactionActivityBase instance,
      MPTransactionTypeLogic transactionTypeLogic) {
    instance.transactionTypeLogic = transactionTypeLogic;
  }

  /**
   * Separate from the base injector's injectPayeeLogic; its value comes from payeeLogicProvider2.
   */
  public static void injectPayeeLogic(TransactionActivityBase instance,
      MPPayeeLogic payeeLogic) {
    instance.payeeLogic = payeeLogic;
  }

  /**
   * Its value comes from categoryLogicProvider2, the only MPCategoryLogic provider this class
   * holds.
   */
  public static void injectCategoryLogic(TransactionActivityBase instance,
      MPCategoryLogic categoryLogic) {
    instance.categoryLogic = categoryLogic;
  }

  public static void injectCategorizationManager(TransactionActivityBase instance,
      MPCategorizationManager categorizationManager) {
    instance.categorizationManager = categorizationManager;
  }

  public static void injectAnalyticManager(TransactionActivityBase instance,
      MPAnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }

  public static void injectAccountPathManager(TransactionActivityBase instance,
      MPAccountPathManager accountPathManager) {
    instance.accountPathManager = accountPathManager;
  }

  public static void injectFactoryGoalView(TransactionActivityBase instance,
      GoalView.Factory factoryGoalView) {
    instance.factoryGoalView = factoryGoalView;
  }

  /**
   * The parameter type, not the name, tells which interactor this is: an MPGoalsInteractor.
   */
  public static void injectInteractor(TransactionActivityBase instance,
      MPGoalsInteractor interactor) {
    instance.interactor = interactor;
  }

  /**
   * Stores a factory for MPCalculatorKeyboard, not a keyboard; nothing is built here.
   */
  public static void injectFactoryCalculator(TransactionActivityBase instance,
      MPCalculatorKeyboard.Factory factoryCalculator) {
    instance.factoryCalculator = factoryCalculator;
  }

  public static void injectFactoryCategoryListView(TransactionActivityBase instance,
      CategoryListView.Factory factoryCategoryListView) {
    instance.factoryCategoryListView = factoryCategoryListView;
  }

  /**
   * Each of the five list item view holder setters from here on stores one Factory object and
   * builds no view holder.
   */
  public static void injectFactoryTextListItemViewHolder(TransactionActivityBase instance,
      TextListItemViewHolder.Factory factoryTextListItemViewHolder) {
    instance.factoryTextListItemViewHolder = factoryTextListItemViewHolder;
  }

  public static void injectFactoryButtonListItemViewHolder(TransactionActivityBase instance,
      ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder) {
    instance.factoryButtonListItemViewHolder = factoryButtonListItemViewHolder;
  }

  public static void injectFactorySplitTotalListItemViewHolder(TransactionActivityBase instance,
      SplitTotalListItemViewHolder.Factory factorySplitTotalListItemViewHolder) {
    instance.factorySplitTotalListItemViewHolder = factorySplitTotalListItemViewHolder;
  }

  public static void injectFactoryGuideObjectFormatAmountListItemViewHolder(
      TransactionActivityBase instance,
      GuideObjectFormatAmountListItemViewHolder.Factory factoryGuideObjectFormatAmountListItemViewHolder) {
    instance.factoryGuideObjectFormatAmountListItemViewHolder = factoryGuideObjectFormatAmountListItemViewHolder;
  }

  public static void injectFactoryGuideObjectListItemViewHolder(TransactionActivityBase instance,
      GuideObjectListItemViewHolder.Factory factoryGuideObjectListItemViewHolder) {
    instance.factoryGuideObjectListItemViewHolder = factoryGuideObjectListItemViewHolder;
  }

  public static void injectFactoryFormatAmountListItemViewHolder(TransactionActivityBase instance,
      FormatAmountListItemViewHolder.Factory factoryFormatAmountListItemViewHolder) {
    instance.factoryFormatAmountListItemViewHolder = factoryFormatAmountListItemViewHolder;
  }

  /**
   * Stores only the image attachment factory; no attachment is made or read here.
   */
  public static void injectFactoryImageAttachment(TransactionActivityBase instance,
      MPImageAttachment.Factory factoryImageAttachment) {
    instance.factoryImageAttachment = factoryImageAttachment;
  }

  /**
   * Last setter, fed by the last provider in the list, factoryTransactionProvider.
   */
  public static void injectFactoryTransaction(TransactionActivityBase instance,
      MPTransaction.Factory factoryTransaction) {
    instance.factoryTransaction = factoryTransaction;
  }
}
