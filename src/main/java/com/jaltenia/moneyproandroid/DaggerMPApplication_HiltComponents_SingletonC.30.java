package com.jaltenia.moneyproandroid;

import android.app.Activity;
import com.jaltenia.moneyproandroid.ui.MPFullAppCompatActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase_MembersInjector;
import com.jaltenia.moneyproandroid.ui.transactionTypeListActivity.TransactionTypeListActivity;
import com.jaltenia.moneyproandroid.ui.transactionTypeListActivity.TransactionTypeListActivity_MembersInjector;
import dagger.internal.Preconditions;
import onlineBanking.ui.OAuthRedirectActivity;
import onlineBanking.ui.OAuthRedirectActivity_MembersInjector;
import onlineBanking.ui.WebActivity;
import onlineBanking.ui.WebActivity_MembersInjector;
import onlineBanking.ui.onlineBankingActivity.OnlineBankingActivity;
import onlineBanking.ui.onlineBankingActivity.OnlineBankingActivity_MembersInjector;
import onlineBanking.ui.suggestedTransactionListActivity.SuggestedTransactionListActivity;
import onlineBanking.ui.suggestedTransactionListActivity.SuggestedTransactionListActivity_MembersInjector;

/**
 * Generated Dagger component for the singleton scope. The activity-level component injects
 * members into the activities.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {
  /**
   * Activity-scoped component. It holds only the singleton component; every value it injects is
   * read from a singleton-level provider or built by a method on this class.
   */
  private static final class ActivityCImpl extends MPApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Only the singleton component is stored. The activity and the retained component passed in
     * are not kept by this constructor.
     */
    ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Fills the TransactionTypeListActivity members in a fixed order: the MPAppCompatActivityBase
     * members first, then the MPFullAppCompatActivity members, then the activity's own presenter
     * factory. The shared members are set before the activity-specific one, so the same object
     * must not be injected again before it is used. Returns the same instance it was given.
     */
    private TransactionTypeListActivity injectTransactionTypeListActivity2(
        TransactionTypeListActivity instance) {
      MPAppCompatActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCommonSettings(instance, singletonCImpl.provideBaseCommonSettingsProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrencyLogic(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFormatter(instance, singletonCImpl.mPNumberFormatterProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectIconManager(instance, singletonCImpl.mPIconManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectProductIdManager(instance, singletonCImpl.mPProductIdManagerProvider.get());
      // The connector here, the connector set by MPFullAppCompatActivity and the data manager all
      // come from mPDataManagerProvider. Changing that provider changes all three members.
      MPAppCompatActivityBase_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCurrentAccountProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectBalanceLogic(instance, singletonCImpl.mPBalanceLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectPayeeLogic(instance, singletonCImpl.mPPayeeLogicProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectCategoryInteractor(instance, singletonCImpl.categoryInteractorProvider.get());
      // The transaction type factory and the drawable factory below come from method calls, not
      // provider reads. They are called again on every injection.
      MPAppCompatActivityBase_MembersInjector.injectFactoryTransactionType(instance, singletonCImpl.mPTransactionTypeFactory());
      MPAppCompatActivityBase_MembersInjector.injectConnectChecker(instance, singletonCImpl.provideConnectCheckerProvider.get());
      MPAppCompatActivityBase_MembersInjector.injectFactoryBudgetCategoryBackgroundDrawable(instance, budgetCategoryBackgroundDrawableFactory());
      MPFullAppCompatActivity_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectBillingSettingUtils(instance, billingSettingUtils());
      MPFullAppCompatActivity_MembersInjector.injectDataManager(instance, singletonCImpl.mPDataManagerProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      MPFullAppCompatActivity_MembersInjector.injectAwsAccountProvider(instance, singletonCImpl.mPAuthManagerProvider.get());
      // The presenter factory is set last, after every base-class member is in place.
      TransactionTypeListActivity_MembersInjector.injectPresenterFactory(instance, transactionTypeListPresenterFactory());
      return instance;
    }

    /**
     * Only the logger is injected here. None of the MPAppCompatActivityBase or
     * MPFullAppCompatActivity members are set by this method.
     */
    private OAuthRedirectActivity injectOAuthRedirectActivity2(OAuthRedirectActivity instance) {
      OAuthRedirectActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      return instance;
    }

    /**
     * Same base-class sequence as for TransactionTypeListActivity, ending with the
     * OnlineBankingActivity presenter factory. When a base-class member is added or removed, every
     * inject method here needs the same change.
     */
    private OnlineBankingActivity injectOnlineBankingActivity2(OnlineBankingActivity instance) {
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
      OnlineBankingActivity_MembersInjector.injectPresenterFactory(instance, onlineBankingPresenterFactory());
      return instance;
    }

    /**
     * Same base-class sequence, ending with the SuggestedTransactionListActivity presenter
     * factory.
     */
    private SuggestedTransactionListActivity injectSuggestedTransactionListActivity2(
        SuggestedTransactionListActivity instance) {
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
      SuggestedTransactionListActivity_MembersInjector.injectPresenterFactory(instance, suggestedTransactionListPresenterFactory());
      return instance;
    }

    /**
     * Same base-class sequence, followed by the WebActivity members. Some of these overlap with
     * members already set above.
     */
    private WebActivity injectWebActivity2(WebActivity instance) {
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
      // The WebActivity members are set after both base classes, so their values are the last ones
      // written to the instance.
      WebActivity_MembersInjector.injectApplication(instance, singletonCImpl.provideApplicationProvider2.get());
      WebActivity_MembersInjector.injectEventEmitter(instance, singletonCImpl.mPEventBusProvider.get());
      // The data manager, sync logic and account settings provider repeat values already set
      // above. The account settings provider is the object returned by mPDataManagerProvider, the
      // same source as the data manager and the connector.
      WebActivity_MembersInjector.injectDataManager(instance, singletonCImpl.mPDataManagerProvider.get());
      // The promo manager comes from a method call, not a provider read. It is produced again on
      // each injection.
      WebActivity_MembersInjector.injectPromoManager(instance, mPPromoManager());
      WebActivity_MembersInjector.injectSyncLogic(instance, singletonCImpl.mPSyncLogicProvider.get());
      WebActivity_MembersInjector.injectAccountSettingsProvider(instance, singletonCImpl.mPDataManagerProvider.get());
      WebActivity_MembersInjector.injectBankingLogic(instance, singletonCImpl.mPOnlineBankingLogicProvider.get());
      return instance;
    }
  }

  /**
   * Collects the activity for an ActivityC. The two component references are fixed at
   * construction; the activity must be supplied through activity() before build().
   */
  private static final class ActivityCBuilder implements MPApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    /**
     * Private, so only this outer class creates builders. Each builder is bound to one singleton
     * component and one retained component.
     */
    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Rejects null at once: checkNotNull throws NullPointerException, so a null activity is never
     * stored. Calling it again replaces the earlier activity.
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws IllegalStateException if activity() was never called. Each call creates a new
     * component, and repeated calls reuse the same activity and component references.
     */
    @Override
    public MPApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }
}
