/*
 * Fills the injectable fields of a ClassTypeActivity from twenty-seven Dagger providers held in
 * final fields. Instances come only from create, because the constructor is private. Each
 * injectMembers call asks every provider for one value and passes it to a static setter. Eighteen
 * values go through MPAppCompatActivityBase_MembersInjector, six through
 * MPFullAppCompatActivity_MembersInjector, and the last three through this class's own static
 * methods, which write ClassTypeActivity fields directly. The injector keeps only providers and
 * never the injected objects, so one instance can serve any number of activities.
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
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

import onlineBanking.logic.IConnectChecker;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

@dagger.internal.QualifierMetadata
@dagger.internal.DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ClassTypeActivity_MembersInjector implements MembersInjector<ClassTypeActivity> {
  // The fields from here through factoryBudgetCategoryBackgroundDrawableProvider hold the eighteen
  // providers whose values injectMembers hands to MPAppCompatActivityBase_MembersInjector. Fields,
  // constructor parameters, create parameters and the create call all use one order. A new
  // provider has to be inserted at the same position in each of them.
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPLanguageManager> languageManagerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPProductIdManager> productIdManagerProvider;

  // connectorProvider and fullConnectorProvider share the type IMPObserverConnector but are
  // separate providers. The first feeds the base injector's injectConnector and the second feeds
  // MPFullAppCompatActivity_MembersInjector's injectConnector. Because the types match, swapping
  // them in any argument list would still compile.
  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  private final Provider<IConnectChecker> connectCheckerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  // The fields from executorProvider through awsAccountProvider feed the six setters of
  // MPFullAppCompatActivity_MembersInjector. That class is used without an import, so it lives in
  // this package.
  private final Provider<IExecutor> executorProvider;

  private final Provider<IMPObserverConnector> fullConnectorProvider;

  private final Provider<BillingSettingUtils> billingSettingUtilsProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  // The last three providers supply fields declared on ClassTypeActivity itself, which the static
  // methods at the end of this class write.
  private final Provider<MPClassTypeLogic> classTypeLogicProvider;

  private final Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider;

  private final Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider;

  // Stores each provider as given, without calling get() or checking for null. A null provider
  // therefore shows up only later, as a NullPointerException inside injectMembers.
  private ClassTypeActivity_MembersInjector(Provider<ILogger> loggerProvider,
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
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> fullConnectorProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider,
      Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider) {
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
    this.fullConnectorProvider = fullConnectorProvider;
    this.billingSettingUtilsProvider = billingSettingUtilsProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.classTypeLogicProvider = classTypeLogicProvider;
    this.factoryTextListItemViewHolderProvider = factoryTextListItemViewHolderProvider;
    this.factoryButtonListItemViewHolderProvider = factoryButtonListItemViewHolderProvider;
  }

  // Fills fields in three groups: base-activity fields first, then the six MPFullAppCompatActivity
  // ones, then ClassTypeActivity's own. Each provider's get() runs exactly once per call.
  // Injecting the same activity twice asks every provider again and overwrites the earlier values.
  // Returned values are assigned as they are, null included.
  @Override
  public void injectMembers(ClassTypeActivity instance) {
    MPAppCompatActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, commonSettingsProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, currencyLogicProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, formatterProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, iconManagerProvider.get());
    MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    // The fully qualified name refers to the same MPAppCompatActivityBase_MembersInjector imported
    // above, so these calls continue the base-class group.
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, productIdManagerProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectConnector(instance, connectorProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, currentAccountProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, appStateManagerProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, balanceLogicProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, payeeLogicProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, categoryInteractorProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, factoryTransactionTypeProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, connectCheckerProvider.get());
    com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, factoryBudgetCategoryBackgroundDrawableProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, executorProvider.get());
    // This setter takes fullConnectorProvider's value, not connectorProvider's, which already went
    // to the base injector's injectConnector.
    MPFullAppCompatActivity_MembersInjector.injectConnector(instance, fullConnectorProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtilsProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, syncLogicProvider.get());
    MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, awsAccountProvider.get());
    // The own-field setters run last, after every inherited field has been set.
    injectClassTypeLogic(instance, classTypeLogicProvider.get());
    injectFactoryTextListItemViewHolder(instance, factoryTextListItemViewHolderProvider.get());
    injectFactoryButtonListItemViewHolder(instance, factoryButtonListItemViewHolderProvider.get());
  }

  // Forwards the twenty-seven providers, in parameter order, to the private constructor and does
  // no validation. Two parameters share the IMPObserverConnector type, so connectorProvider must
  // stay before fullConnectorProvider or the two connectors end up in each other's fields.
  public static MembersInjector<ClassTypeActivity> create(Provider<ILogger> loggerProvider,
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
      Provider<IExecutor> executorProvider, Provider<IMPObserverConnector> fullConnectorProvider,
      Provider<BillingSettingUtils> billingSettingUtilsProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<TextListItemViewHolder.Factory> factoryTextListItemViewHolderProvider,
      Provider<ButtonListItemViewHolder.Factory> factoryButtonListItemViewHolderProvider) {
    return new ClassTypeActivity_MembersInjector(loggerProvider, commonSettingsProvider, themeManagerProvider, currencyLogicProvider, formatterProvider, iconManagerProvider, languageManagerProvider, billingManagerProvider, productIdManagerProvider, connectorProvider, currentAccountProvider, appStateManagerProvider, balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider, factoryTransactionTypeProvider, connectCheckerProvider, factoryBudgetCategoryBackgroundDrawableProvider, executorProvider, fullConnectorProvider, billingSettingUtilsProvider, dataManagerProvider, syncLogicProvider, awsAccountProvider, classTypeLogicProvider, factoryTextListItemViewHolderProvider, factoryButtonListItemViewHolderProvider);
  }

  // Assigns straight to ClassTypeActivity.classTypeLogic, which therefore must not be private and
  // must be visible from this package. The annotation names that target field in full. The method
  // is public and static, so it can be called without an injector instance. It replaces any
  // earlier value.
  @InjectedFieldSignature("com.jaltenia.moneyproandroid.ui.ClassTypeActivity.classTypeLogic")
  public static void injectClassTypeLogic(ClassTypeActivity instance,
      MPClassTypeLogic classTypeLogic) {
    instance.classTypeLogic = classTypeLogic;
  }

  // Same direct assignment for the text-row view holder factory, with no check and no copy.
  @InjectedFieldSignature("com.jaltenia.moneyproandroid.ui.ClassTypeActivity.factoryTextListItemViewHolder")
  public static void injectFactoryTextListItemViewHolder(ClassTypeActivity instance,
      TextListItemViewHolder.Factory factoryTextListItemViewHolder) {
    instance.factoryTextListItemViewHolder = factoryTextListItemViewHolder;
  }

  // Same for the button-row factory, the last field injectMembers sets.
  @InjectedFieldSignature("com.jaltenia.moneyproandroid.ui.ClassTypeActivity.factoryButtonListItemViewHolder")
  public static void injectFactoryButtonListItemViewHolder(ClassTypeActivity instance,
      ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder) {
    instance.factoryButtonListItemViewHolder = factoryButtonListItemViewHolder;
  }
}
