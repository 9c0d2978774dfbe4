package com.jaltenia.moneyproandroid;

import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseDateTimeFormatActivity.ChooseDateTimeFormatActivity;
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseDateTimeFormatActivity.ChooseDateTimeFormatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseMatchesActivity.ChooseMatchesActivity;
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseMatchesActivity.ChooseMatchesActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.transactionImport.importFileListActivity.ImportFileListActivity;
import com.jaltenia.moneyproandroid.ui.transactionImport.importFileListActivity.ImportFileListActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity.ImportTransactionListActivity;
import com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity.ImportTransactionListActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.transactionImport.importedTransactionListActivity.ImportedTransactionListActivity;
import com.jaltenia.moneyproandroid.ui.transactionImport.importedTransactionListActivity.ImportedTransactionListActivity_MembersInjector;

/**
 * Top-level holder of the application-wide dependency graph. Per-activity wiring lives in the
 * nested ActivityCImpl, which takes every app-wide object from its SingletonCImpl.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {

  /**
   * One instance serves a single activity. It reads app-wide objects through singletonCImpl and
   * builds activity-level helpers, such as the presenter factories, through its own methods.
   */
  private static final class ActivityCImpl extends MPApplication_HiltComponents.ActivityC {
    /**
     * Every provider lookup in the inject methods goes through this reference. It must be set
     * before any inject method runs, or the first injection line fails on null.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Fills every injected member of a ChooseDateTimeFormatActivity in place. The order is
     * MPAppCompatActivityBase members first, then MPFullAppCompatActivity members, then the
     * activity's own presenter factory. Members declared higher in the class hierarchy are
     * therefore set before the layers that extend them.
     */
    private ChooseDateTimeFormatActivity injectChooseDateTimeFormatActivity2(ChooseDateTimeFormatActivity instance) {
      MPAppCompatActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, singletonCImpl.mPIconManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, singletonCImpl.mPProductIdManagerProvider.get());
      // This line and the two later data-manager lines each call mPDataManagerProvider.get()
      // separately. They hold one shared object only if that provider returns the same instance on
      // every call.
      MPAppCompatActivityBase_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, singletonCImpl.mPBalanceLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, singletonCImpl.mPPayeeLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, singletonCImpl.categoryInteractorProvider.get());
      // This factory comes from a method call on singletonCImpl rather than from a provider field.
      // Each injection receives whatever that method produces on that call.
      MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, singletonCImpl.mPTransactionTypeFactory());
      MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, singletonCImpl.provideConnectCheckerProvider.get());
      // Built through this component's own method, so the factory belongs to the activity-level
      // graph rather than the app-wide one.
      MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, budgetCategoryBackgroundDrawableFactory());
      // The MPFullAppCompatActivity layer starts here, after all base-class members. It repeats
      // injectConnector for a member declared at this level.
      MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      // billingSettingUtils() is invoked once per injection, not fetched from a stored provider.
      MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtils());
      MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, singletonCImpl.mPAuthManagerProvider.get());
      // The activity's own member is set last, after every inherited one.
      ChooseDateTimeFormatActivity_MembersInjector.injectPresenterFactory(instance, chooseTimeDateTimeFormatPresenterFactory());
      // Returns the same reference it was given, so a caller can inject and use the activity in
      // one expression.
      return instance;
    }

    /**
     * Same two inherited layers as the date-time format activity. On top of them come a presenter
     * factory and a second logger declared on ChooseMatchesActivity.
     */
    private ChooseMatchesActivity injectChooseMatchesActivity2(ChooseMatchesActivity instance) {
      MPAppCompatActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, singletonCImpl.mPIconManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, singletonCImpl.mPProductIdManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, singletonCImpl.mPBalanceLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, singletonCImpl.mPPayeeLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, singletonCImpl.categoryInteractorProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, singletonCImpl.mPTransactionTypeFactory());
      MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, singletonCImpl.provideConnectCheckerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, budgetCategoryBackgroundDrawableFactory());
      MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtils());
      MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, singletonCImpl.mPAuthManagerProvider.get());
      ChooseMatchesActivity_MembersInjector.injectPresenterFactory(instance, chooseMatchesPresenterFactory());
      // ChooseMatchesActivity has its own logger member in addition to the base-class one set
      // earlier. Both are filled from mPLogProvider, each through a separate get() call.
      ChooseMatchesActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      return instance;
    }

    /**
     * Same inherited layers, followed only by the file-list presenter factory.
     */
    private ImportFileListActivity injectImportFileListActivity2(ImportFileListActivity instance) {
      MPAppCompatActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, singletonCImpl.mPIconManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, singletonCImpl.mPProductIdManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, singletonCImpl.mPBalanceLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, singletonCImpl.mPPayeeLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, singletonCImpl.categoryInteractorProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, singletonCImpl.mPTransactionTypeFactory());
      MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, singletonCImpl.provideConnectCheckerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, budgetCategoryBackgroundDrawableFactory());
      MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtils());
      MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, singletonCImpl.mPAuthManagerProvider.get());
      ImportFileListActivity_MembersInjector.injectPresenterFactory(instance, importFileListPresenterFactory());
      return instance;
    }

    /**
     * Adds a view-holder factory for list rows after the presenter factory.
     */
    private ImportTransactionListActivity injectImportTransactionListActivity2(ImportTransactionListActivity instance) {
      MPAppCompatActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, singletonCImpl.mPIconManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, singletonCImpl.mPProductIdManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, singletonCImpl.mPBalanceLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, singletonCImpl.mPPayeeLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, singletonCImpl.categoryInteractorProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, singletonCImpl.mPTransactionTypeFactory());
      MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, singletonCImpl.provideConnectCheckerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, budgetCategoryBackgroundDrawableFactory());
      MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtils());
      MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, singletonCImpl.mPAuthManagerProvider.get());
      ImportTransactionListActivity_MembersInjector.injectPresenterFactory(instance, importTransactionListPresenterFactory());
      // The same mVPTransactionListItemViewHolderFactory() method also serves
      // ImportedTransactionListActivity. Changing what it builds affects both lists.
      ImportTransactionListActivity_MembersInjector.injectFactoryMVPTransactionListItemViewHolder(instance, mVPTransactionListItemViewHolderFactory());
      return instance;
    }

    /**
     * Mirrors the import transaction list wiring, with its own presenter factory and the shared
     * row view-holder factory.
     */
    private ImportedTransactionListActivity injectImportedTransactionListActivity2(ImportedTransactionListActivity instance) {
      MPAppCompatActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, singletonCImpl.mPIconManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, singletonCImpl.mPProductIdManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, singletonCImpl.mPBalanceLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, singletonCImpl.mPPayeeLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, singletonCImpl.categoryInteractorProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, singletonCImpl.mPTransactionTypeFactory());
      MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, singletonCImpl.provideConnectCheckerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, budgetCategoryBackgroundDrawableFactory());
      MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtils());
      MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, singletonCImpl.mPAuthManagerProvider.get());
      ImportedTransactionListActivity_MembersInjector.injectPresenterFactory(instance, importedTransactionListPresenterFactory());
      // Shared with ImportTransactionListActivity, so a change to this factory shows up in both
      // activities.
      ImportedTransactionListActivity_MembersInjector.injectFactoryMVPTransactionListItemViewHolder(instance, mVPTransactionListItemViewHolderFactory());
      return instance;
    }
  }
}
