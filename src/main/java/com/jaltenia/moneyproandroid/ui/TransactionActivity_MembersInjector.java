/*
 * Fills the dependency fields of a TransactionActivity, the Dagger MembersInjector way: a Provider
 * is held for each field, and injectMembers asks every provider for a value and hands it to a
 * static setter. The providers are passed once through create and stored by the private
 * constructor, but none is called until injectMembers runs. Injection walks the class levels from
 * the top down: 18 values for MPAppCompatActivityBase, then 6 for MPFullAppCompatActivity, then 27
 * for TransactionActivityBase, and last 5 for fields declared on TransactionActivity itself.
 * Several types are asked for at more than one level, and each request has its own provider.
 */
package com.jaltenia.moneyproandroid.ui;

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
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.TransactionActivityBase_MembersInjector;
import com.jaltenia.moneyproandroid.ui.dialogs.MPErrorDialogManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

import onlineBanking.categorization.MPCategorizationManager;
import onlineBanking.logic.IConnectChecker;
import onlineBanking.logic.MPOnlineBankingLogic;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;
import onlineBanking.logic.MPOnlineCategoryLogic;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.db.MPSyncProfilesDatabase;

/**
 * One instance serves any number of activities, because the only per-activity data is the instance
 * argument of injectMembers. The 56 providers are final and set once, so they can't be swapped
 * after create returns.
 */
public final class TransactionActivity_MembersInjector
    implements MembersInjector<TransactionActivity> {
  /**
   * The fields from here down to the factory for BudgetCategoryBackgroundDrawable feed the 18
   * setters of MPAppCompatActivityBase_MembersInjector, in the same order as the calls that start
   * injectMembers.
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
   * The first of three IMPObserverConnector providers. This one feeds the connector at the
   * MPAppCompatActivityBase level, while connectorProvider2 and connectorProvider3 feed the fields
   * of the same name at the two lower levels.
   */
  private final Provider<IMPObserverConnector> connectorProvider;

  /**
   * Holds the same type as accountProvider further down, but it feeds MPAppCompatActivityBase, and
   * accountProvider feeds TransactionActivityBase.
   */
  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory>
      factoryBudgetCategoryBackgroundDrawableProvider;

  /**
   * This provider and the five after it, up to awsAccountProvider, feed the setters of
   * MPFullAppCompatActivity_MembersInjector.
   */
  private final Provider<IExecutor> executorProvider;

  /**
   * The second IMPObserverConnector provider. Its value goes only to the MPFullAppCompatActivity
   * level, and a separate get call is made for it, apart from connectorProvider and
   * connectorProvider3.
   */
  private final Provider<IMPObserverConnector> connectorProvider2;

  /**
   * Used for the MPFullAppCompatActivity level. billingSettingUtilsProvider2 supplies the field of
   * the same type at the TransactionActivityBase level.
   */
  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * The first of the 27 providers for TransactionActivityBase, which run from here through
   * factoryTransactionProvider. It is also the third IMPObserverConnector provider.
   */
  private final Provider<IMPObserverConnector> connectorProvider3;

  private final Provider<IGoalsBadgeManager> goalsBadgeManagerProvider;

  private final Provider<MPSyncProfilesDatabase> syncProfilesDBProvider;

  /**
   * The second ICurrentAccountProvider source. Its value reaches TransactionActivityBase through
   * injectAccountProvider, not through injectCurrentAccountProvider.
   */
  private final Provider<ICurrentAccountProvider> accountProvider;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider2;

  /**
   * Feeds the transactionLogic setter of TransactionActivityBase. transactionLogicProvider2 feeds
   * the field of the same name declared on TransactionActivity, so one injection calls get on both
   * providers.
   */
  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPClassTypeLogic> classTypeLogicProvider;

  /**
   * This provider and the paired ones below it (balanceLogicProvider2, payeeLogicProvider2,
   * categoryLogicProvider2) repeat types already held for MPAppCompatActivityBase. The suffix
   * marks the TransactionActivityBase copy, so each level gets the result of its own get call.
   */
  private final Provider<MPCurrencyLogic> currencyLogicProvider2;

  private final Provider<MPBalanceLogic> balanceLogicProvider2;

  private final Provider<MPTransactionTypeLogic> transactionTypeLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider2;

  private final Provider<MPCategoryLogic> categoryLogicProvider2;

  private final Provider<MPCategorizationManager> categorizationManagerProvider;

  private final Provider<MPAnalyticManager> analyticManagerProvider;

  private final Provider<MPAccountPathManager> accountPathManagerProvider;

  private final Provider<GoalView.Factory> factoryGoalViewProvider;

  private final Provider<MPGoalsInteractor> interactorProvider;

  private final Provider<MPCalculatorKeyboard.Factory> factoryCalculatorProvider;

  private final Provider<CategoryListView.Factory> factoryCategoryListViewProvider;

  /**
   * The six view-holder factory providers that start here map one to one onto the six
   * injectFactory...ViewHolder setters of TransactionActivityBase. The factories, not the view
   * holders, are what get injected.
   */
  private final Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider;

  private final Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider;

  private final Provider<SplitTotalListItemViewHolder.Factory>
      factorySplitTotalListItemViewHolderProvider;

  private final Provider<GuideObjectFormatAmountListItemViewHolder.Factory>
      factoryGuideObjectFormatAmountListItemViewHolderProvider;

  private final Provider<GuideObjectListItemViewHolder.Factory>
      factoryGuideObjectListItemViewHolderProvider;

  private final Provider<FormatAmountListItemViewHolder.Factory>
      factoryFormatAmountListItemViewHolderProvider;

  private final Provider<MPImageAttachment.Factory> factoryImageAttachmentProvider;

  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  /**
   * The first of the five providers whose values are written by the static setters at the bottom
   * of this class, straight into fields of TransactionActivity.
   */
  private final Provider<MPTransactionLogic> transactionLogicProvider2;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private final Provider<MPOnlineBankingLogic> onlineBankingLogicProvider;

  private final Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider;

  /**
   * The last provider. Its value is the last one written in injectMembers.
   */
  private final Provider<MPErrorDialogManager> errorDialogManagerProvider;

  /**
   * Private, so the only way to build one is create, which passes the arguments through in the
   * same order. Each list holds 56 parameters and many share a type: three IMPObserverConnector,
   * and two each of ICurrentAccountProvider, BillingSettingUtils, MPCurrencyLogic, MPBalanceLogic,
   * MPPayeeLogic, MPCategoryLogic and MPTransactionLogic. Swapping two of those still compiles but
   * wires a value to the wrong class level.
   */
  private TransactionActivity_MembersInjector(
      Provider<ILogger> loggerProvider,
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
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider,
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
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPTransactionLogic> transactionLogicProvider2,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOnlineBankingLogic> onlineBankingLogicProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider,
      Provider<MPErrorDialogManager> errorDialogManagerProvider) {
    // Each parameter is stored in the field of the same name and nothing else is done. A null
    // provider goes unnoticed here and fails only when injectMembers calls get on it.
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
    this.categoryLogicProvider = categoryLogicProvider;
    this.factoryTransactionTypeProvider = factoryTransactionTypeProvider;
    this.connectCheckerProvider = connectCheckerProvider;
    this.factoryBudgetCategoryBackgroundDrawableProvider =
        factoryBudgetCategoryBackgroundDrawableProvider;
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
    this.factoryGuideObjectFormatAmountListItemViewHolderProvider =
        factoryGuideObjectFormatAmountListItemViewHolderProvider;
    this.factoryGuideObjectListItemViewHolderProvider = factoryGuideObjectListItemViewHolderProvider;
    this.factoryFormatAmountListItemViewHolderProvider = factoryFormatAmountListItemViewHolderProvider;
    this.factoryImageAttachmentProvider = factoryImageAttachmentProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
    this.transactionLogicProvider2 = transactionLogicProvider2;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
    this.onlineBankingLogicProvider = onlineBankingLogicProvider;
    this.onlineCategoryLogicProvider = onlineCategoryLogicProvider;
    this.errorDialogManagerProvider = errorDialogManagerProvider;
  }

  /**
   * Each line calls get on one provider at the moment of injection, then passes the value to a
   * setter for one field. A value is therefore never reused from an earlier injection by this
   * class itself; whether two calls give the same object is up to the binding behind each
   * provider. If a get or a setter throws, the lines before it have already written their fields
   * and the rest stay unset, so the activity is left half injected.
   */
  @Override
  public void injectMembers(TransactionActivity instance) {
    // Superclass fields are written first. Of the five setters shown in this class, every one
    // reads instance.field, so a null instance throws NullPointerException there at the latest.
    MPAppCompatActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, commonSettingsProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, currencyLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, formatterProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, iconManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, productIdManagerProvider.get());
    // The first of three writes of an IMPObserverConnector. It fills the MPAppCompatActivityBase
    // field, while the calls below for MPFullAppCompatActivity and TransactionActivityBase each
    // make their own get call.
    MPAppCompatActivityBase_MembersInjector.injectConnector(instance, connectorProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, currentAccountProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, appStateManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, balanceLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, payeeLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCategoryLogic(instance, categoryLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, connectCheckerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
    // Moves to the MPFullAppCompatActivity level. These six setters belong to a class in the same
    // package, so it needs no import.
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, connectorProvider2.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // Moves to the TransactionActivityBase level. This is the third connector write, using
    // connectorProvider3, so one injection here calls get three times on IMPObserverConnector
    // providers.
    TransactionActivityBase_MembersInjector.injectConnector(instance, connectorProvider3.get());
    TransactionActivityBase_MembersInjector.injectGoalsBadgeManager(instance, goalsBadgeManagerProvider.get());
    TransactionActivityBase_MembersInjector.injectSyncProfilesDB(instance, syncProfilesDBProvider.get());
    // Uses accountProvider, not currentAccountProvider. The two ICurrentAccountProvider values
    // land in different fields, one for each class level.
    TransactionActivityBase_MembersInjector.injectAccountProvider(instance, accountProvider.get());
    TransactionActivityBase_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider2.get());
    // This writes the TransactionActivityBase copy of MPTransactionLogic, and the transactionLogic
    // field on TransactionActivity is written further down from transactionLogicProvider2. For
    // example, both setters run in every injection and each takes its own get result, so the two
    // fields match only if the binding hands back the same object.
    TransactionActivityBase_MembersInjector.injectTransactionLogic(instance, transactionLogicProvider.get());
    TransactionActivityBase_MembersInjector.injectClassTypeLogic(instance, classTypeLogicProvider.get());
    TransactionActivityBase_MembersInjector.injectCurrencyLogic(instance, currencyLogicProvider2.get());
    TransactionActivityBase_MembersInjector.injectBalanceLogic(instance, balanceLogicProvider2.get());
    TransactionActivityBase_MembersInjector.injectTransactionTypeLogic(instance, transactionTypeLogicProvider.get());
    TransactionActivityBase_MembersInjector.injectPayeeLogic(instance, payeeLogicProvider2.get());
    TransactionActivityBase_MembersInjector.injectCategoryLogic(instance, categoryLogicProvider2.get());
    TransactionActivityBase_MembersInjector.injectCategorizationManager(instance, categorizationManagerProvider.get());
    TransactionActivityBase_MembersInjector.injectAnalyticManager(instance, analyticManagerProvider.get());
    TransactionActivityBase_MembersInjector.injectAccountPathManager(instance, accountPathManagerProvider.get());
    TransactionActivityBase_MembersInjector.injectFactoryGoalView(instance, factoryGoalViewProvider.get());
    TransactionActivityBase_MembersInjector.injectInteractor(instance, interactorProvider.get());
    TransactionActivityBase_MembersInjector.injectFactoryCalculator(instance, factoryCalculatorProvider.get());
    TransactionActivityBase_MembersInjector.injectFactoryCategoryListView(instance, factoryCategoryListViewProvider.get());
    // The six view-holder factories are set together in this order: text, button, split total,
    // guide object with format amount, guide object, format amount. The order only matters if a
    // setter has side effects; the ones in this class only assign a field.
    TransactionActivityBase_MembersInjector.injectFactoryTextListItemViewHolder(instance, factoryTextListItemViewHolderProvider.get());
    TransactionActivityBase_MembersInjector.injectFactoryButtonListItemViewHolder(instance, factoryButtonListItemViewHolderProvider.get());
    TransactionActivityBase_MembersInjector.injectFactorySplitTotalListItemViewHolder(instance, factorySplitTotalListItemViewHolderProvider.get());
    TransactionActivityBase_MembersInjector.injectFactoryGuideObjectFormatAmountListItemViewHolder(instance, factoryGuideObjectFormatAmountListItemViewHolderProvider.get());
    TransactionActivityBase_MembersInjector.injectFactoryGuideObjectListItemViewHolder(instance, factoryGuideObjectListItemViewHolderProvider.get());
    TransactionActivityBase_MembersInjector.injectFactoryFormatAmountListItemViewHolder(instance, factoryFormatAmountListItemViewHolderProvider.get());
    TransactionActivityBase_MembersInjector.injectFactoryImageAttachment(instance, factoryImageAttachmentProvider.get());
    // The last TransactionActivityBase field. After this line, only fields declared on
    // TransactionActivity remain.
    TransactionActivityBase_MembersInjector.injectFactoryTransaction(instance, factoryTransactionProvider.get());
    // These last five calls use the static setters defined below in this class, so they write
    // straight into fields of TransactionActivity, after every inherited field has been set.
    injectTransactionLogic(instance, transactionLogicProvider2.get());
    injectOnlineTransactionLogic(instance, onlineTransactionLogicProvider.get());
    injectOnlineBankingLogic(instance, onlineBankingLogicProvider.get());
    injectOnlineCategoryLogic(instance, onlineCategoryLogicProvider.get());
    // Runs last, so the error dialog manager is set only if every earlier get and setter has
    // completed without throwing.
    injectErrorDialogManager(instance, errorDialogManagerProvider.get());
  }

  /**
   * The public entry point that Dagger wiring uses to get this injector. It returns the
   * MembersInjector interface instead of the concrete class. Arguments are forwarded in their
   * order with no check and no call to get, so building the injector resolves no dependency.
   */
  public static MembersInjector<TransactionActivity> create(
      Provider<ILogger> loggerProvider,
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
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider,
      Provider<IConnectChecker> connectCheckerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider,
      Provider<IExecutor> executorProvider,
      Provider<IMPObserverConnector> connectorProvider2,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider,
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
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPTransactionLogic> transactionLogicProvider2,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPOnlineBankingLogic> onlineBankingLogicProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider,
      Provider<MPErrorDialogManager> errorDialogManagerProvider) {
    // Passes the providers positionally, in the constructor's order. Adding a dependency means
    // updating the field, the constructor, this list and injectMembers together, each in the same
    // place.
    return new TransactionActivity_MembersInjector(
        loggerProvider,
        commonSettingsProvider,
        themeManagerProvider,
        currencyLogicProvider,
        formatterProvider,
        iconManagerProvider,
        languageManagerProvider,
        billingManagerProvider,
        productIdManagerProvider,
        connectorProvider,
        currentAccountProvider,
        appStateManagerProvider,
        balanceLogicProvider,
        payeeLogicProvider,
        categoryLogicProvider,
        factoryTransactionTypeProvider,
        connectCheckerProvider,
        factoryBudgetCategoryBackgroundDrawableProvider,
        executorProvider,
        connectorProvider2,
        billingSettingUtilsProvider,
        dataManagerProvider,
        syncLogicProvider,
        awsAccountProvider,
        connectorProvider3,
        goalsBadgeManagerProvider,
        syncProfilesDBProvider,
        accountProvider,
        billingSettingUtilsProvider2,
        transactionLogicProvider,
        classTypeLogicProvider,
        currencyLogicProvider2,
        balanceLogicProvider2,
        transactionTypeLogicProvider,
        payeeLogicProvider2,
        categoryLogicProvider2,
        categorizationManagerProvider,
        analyticManagerProvider,
        accountPathManagerProvider,
        factoryGoalViewProvider,
        interactorProvider,
        factoryCalculatorProvider,
        factoryCategoryListViewProvider,
        factoryTextListItemViewHolderProvider,
        factoryButtonListItemViewHolderProvider,
        factorySplitTotalListItemViewHolderProvider,
        factoryGuideObjectFormatAmountListItemViewHolderProvider,
        factoryGuideObjectListItemViewHolderProvider,
        factoryFormatAmountListItemViewHolderProvider,
        factoryImageAttachmentProvider,
        factoryTransactionProvider,
        transactionLogicProvider2,
        onlineTransactionLogicProvider,
        onlineBankingLogicProvider,
        onlineCategoryLogicProvider,
        errorDialogManagerProvider);
  }

  /**
   * Writes the field of TransactionActivity directly, so the field can't be private to
   * TransactionActivity. Because the method is public and static, other code can set this one
   * field without running the full injectMembers sequence.
   */
  public static void injectTransactionLogic(
      TransactionActivity instance, MPTransactionLogic transactionLogic) {
    instance.transactionLogic = transactionLogic;
  }

  /**
   * Same as the other setters in this group: one field assigned, with no null check on either
   * argument, and nothing returned.
   */
  public static void injectOnlineTransactionLogic(
      TransactionActivity instance, MPOnlineBankingTransactionLogic onlineTransactionLogic) {
    instance.onlineTransactionLogic = onlineTransactionLogic;
  }

  /**
   * Assigns onlineBankingLogic alone. Calling it after injectMembers replaces the value that
   * injection stored.
   */
  public static void injectOnlineBankingLogic(
      TransactionActivity instance, MPOnlineBankingLogic onlineBankingLogic) {
    instance.onlineBankingLogic = onlineBankingLogic;
  }

  /**
   * One plain field write. It has no effect on the value stored by any other setter in this class.
   */
  public static void injectOnlineCategoryLogic(
      TransactionActivity instance, MPOnlineCategoryLogic onlineCategoryLogic) {
    instance.onlineCategoryLogic = onlineCategoryLogic;
  }

  /**
   * The setter behind the last step of injectMembers. Like the other four, it dereferences
   * instance and does not check it for null.
   */
  public static void injectErrorDialogManager(
      TransactionActivity instance, MPErrorDialogManager errorDialogManager) {
    instance.errorDialogManager = errorDialogManager;
  }
}
