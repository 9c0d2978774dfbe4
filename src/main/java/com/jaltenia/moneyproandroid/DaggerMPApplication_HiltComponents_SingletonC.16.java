package com.jaltenia.moneyproandroid;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.filters.MPFilterManager;
import com.jaltenia.moneyproandroid.hilt.mvp.CategoryFilterListPresenterFactory;
import com.jaltenia.moneyproandroid.hilt.mvp.CategoryListPresenterFactory;
import com.jaltenia.moneyproandroid.hilt.mvp.ChartReportPresenterFactory;
import com.jaltenia.moneyproandroid.hilt.mvp.ChooseColumnTypePresenterFactory;
import com.jaltenia.moneyproandroid.hilt.mvp.ChooseMatchesPresenterFactory;
import com.jaltenia.moneyproandroid.hilt.mvp.ChooseTimeDateTimeFormatPresenterFactory;
import com.jaltenia.moneyproandroid.hilt.mvp.DialogPresenterFactory;
import com.jaltenia.moneyproandroid.hilt.mvp.FilterListPresenterFactory;
import com.jaltenia.moneyproandroid.hilt.mvp.ImportFileListPresenterFactory;
import com.jaltenia.moneyproandroid.hilt.mvp.ImportTransactionListPresenterFactory;
import com.jaltenia.moneyproandroid.hilt.mvp.ImportedTransactionListPresenterFactory;
import com.jaltenia.moneyproandroid.hilt.mvp.IncomeExpenseComparisonPresenterFactory;
import com.jaltenia.moneyproandroid.hilt.mvp.TransactionTypeListPresenterFactory;
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TransactionListItemViewHolder;
import com.jaltenia.moneyproandroid.reports.ReportTransactionsListFooterViewHolder;
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment;
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment_MembersInjector;
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTransactionListItemViewHolder;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import promo.MPPromoManager;

/**
 * Hilt's root singleton component for MPApplication. ActivityCImpl, FragmentCImpl and
 * ActivityRetainedCImpl each keep a reference to the SingletonCImpl they were created from, and
 * read their shared dependencies from that object's providers.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null immediately with Preconditions.checkNotNull, rather than letting the missing
     * module surface later inside build().
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * The module must have been set before this is called; checkBuilderRequirement throws if it is
     * still null. Each call creates a separate SingletonCImpl.
     */
    public MPApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  private static final class ActivityCImpl extends MPApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * This self-reference lets the component hand itself to child builders under a named field.
     */
    private final ActivityCImpl activityCImpl = this;

    Provider<Activity> activityProvider;

    Provider<FilterListPresenterFactory> filterListPresenterFactoryProvider;

    Provider<MPFilterManager> mPFilterManagerProvider;

    Provider<CategoryFilterListPresenterFactory> categoryFilterListPresenterFactoryProvider;

    /**
     * The parent component references are assigned before initialize runs, so anything initialize
     * builds can already read them.
     */
    ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(activityParam);

    }

    /**
     * Every method below that uses new returns a fresh object on each call; none of them caches
     * its result in this component. Only the values taken from singletonCImpl providers can be
     * shared between calls.
     */
    BudgetCategoryBackgroundDrawable.Factory budgetCategoryBackgroundDrawableFactory() {
      return new BudgetCategoryBackgroundDrawable.Factory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mPThemeManagerProvider.get());
    }

    /**
     * Both billingSettingUtils() and the fragment injector call this, so each gets its own
     * MPPromoManager instance.
     */
    MPPromoManager mPPromoManager() {
      return new MPPromoManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mPLogProvider.get(), singletonCImpl.mPEventBusProvider.get(), singletonCImpl.mPBillingManagerProvider.get(), singletonCImpl.mPAnalyticManagerProvider.get());
    }

    BillingSettingUtils billingSettingUtils() {
      // This nests a call to mPPromoManager(), so every BillingSettingUtils holds a promo manager
      // created just for it.
      return new BillingSettingUtils(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.advertisingManagerProvider.get(), singletonCImpl.mPProductIdManagerProvider.get(), singletonCImpl.mPBillingManagerProvider.get(), mPPromoManager(), singletonCImpl.mPAnalyticManagerProvider.get());
    }

    /**
     * This is called by chartReportPresenterFactory() and
     * incomeExpenseComparisonPresenterFactory(). Each of those factories therefore receives its
     * own MPFilterManager, and filter state is not shared between them through this method.
     */
    MPFilterManager mPFilterManager() {
      return new MPFilterManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mPDataManagerProvider.get(), singletonCImpl.mPBalanceLogicProvider.get(), singletonCImpl.categoryInteractorProvider.get(), singletonCImpl.mPPayeeLogicProvider.get(), singletonCImpl.provideTransactionTypeLogicProvider.get(), singletonCImpl.mPClassTypeLogicProvider.get());
    }

    ChartReportPresenterFactory chartReportPresenterFactory() {
      return new ChartReportPresenterFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mPLogProvider.get(), singletonCImpl.mPDataManagerProvider.get(), singletonCImpl.mPThemeManagerProvider.get(), mPFilterManager(), singletonCImpl.mPReportManagerProvider.get(), singletonCImpl.mPTransactionFetcherProvider.get(), singletonCImpl.mPDataManagerProvider.get());
    }

    /**
     * Both import presenter factories call this, and each gets a separate MPAmountWidthManager.
     */
    MPAmountWidthManager mPAmountWidthManager() {
      return new MPAmountWidthManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mPLogProvider.get(), singletonCImpl.mPBalanceLogicProvider.get(), singletonCImpl.mPCurrencyLogicProvider.get());
    }

    /**
     * The transaction type factory comes from a method on singletonCImpl, not from a provider.
     */
    TransactionListItemViewHolder.Factory transactionListItemViewHolderFactory() {
      return new TransactionListItemViewHolder.Factory(singletonCImpl.mPLogProvider.get(), singletonCImpl.mPThemeManagerProvider.get(), singletonCImpl.mPIconManagerProvider.get(), singletonCImpl.mPPayeeLogicProvider.get(), singletonCImpl.mPBalanceLogicProvider.get(), singletonCImpl.categoryInteractorProvider.get(), singletonCImpl.mPTransactionTypeFactory());
    }

    ReportTransactionsListFooterViewHolder.Factory reportTransactionsListFooterViewHolderFactory() {
      return new ReportTransactionsListFooterViewHolder.Factory(singletonCImpl.mPThemeManagerProvider.get(), singletonCImpl.provideBaseCommonSettingsProvider.get(), singletonCImpl.mPNumberFormatterProvider.get(), singletonCImpl.mPCurrencyLogicProvider.get());
    }

    CategoryListPresenterFactory categoryListPresenterFactory() {
      return new CategoryListPresenterFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mPLogProvider.get(), singletonCImpl.mPDataManagerProvider.get(), singletonCImpl.mPThemeManagerProvider.get(), singletonCImpl.mPIconManagerProvider.get(), singletonCImpl.categoryInteractorProvider.get());
    }

    TextListItemViewHolder.Factory textListItemViewHolderFactory() {
      return new TextListItemViewHolder.Factory(singletonCImpl.mPThemeManagerProvider.get());
    }

    ButtonListItemViewHolder.Factory buttonListItemViewHolderFactory() {
      return new ButtonListItemViewHolder.Factory(singletonCImpl.mPThemeManagerProvider.get());
    }

    DialogPresenterFactory dialogPresenterFactory() {
      return new DialogPresenterFactory(singletonCImpl.mPLogProvider.get());
    }

    IncomeExpenseComparisonPresenterFactory incomeExpenseComparisonPresenterFactory(
        ) {
      return new IncomeExpenseComparisonPresenterFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mPLogProvider.get(), singletonCImpl.mPThemeManagerProvider.get(), singletonCImpl.mPReportManagerProvider.get(), mPFilterManager(), singletonCImpl.mPDataManagerProvider.get(), singletonCImpl.provideBaseCommonSettingsProvider.get(), singletonCImpl.mPCurrencyLogicProvider.get(), singletonCImpl.mPNumberFormatterProvider.get());
    }

    ChooseColumnTypePresenterFactory chooseColumnTypePresenterFactory() {
      return new ChooseColumnTypePresenterFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mPLogProvider.get(), singletonCImpl.mPThemeManagerProvider.get(), singletonCImpl.mPImportManagerProvider.get(), singletonCImpl.providerImportPathManagerProvider.get());
    }

    ChooseTimeDateTimeFormatPresenterFactory chooseTimeDateTimeFormatPresenterFactory(
        ) {
      return new ChooseTimeDateTimeFormatPresenterFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mPLogProvider.get(), singletonCImpl.mPImportManagerProvider.get(), singletonCImpl.mPThemeManagerProvider.get());
    }

    ChooseMatchesPresenterFactory chooseMatchesPresenterFactory() {
      return new ChooseMatchesPresenterFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mPLogProvider.get(), singletonCImpl.mPThemeManagerProvider.get(), singletonCImpl.mPIconManagerProvider.get(), singletonCImpl.mPImportManagerProvider.get(), singletonCImpl.mPBalanceLogicProvider.get(), singletonCImpl.categoryInteractorProvider.get(), singletonCImpl.mPPayeeLogicProvider.get(), singletonCImpl.mPClassTypeLogicProvider.get(), singletonCImpl.provideTransactionTypeLogicProvider.get());
    }

    ImportFileListPresenterFactory importFileListPresenterFactory() {
      return new ImportFileListPresenterFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mPLogProvider.get(), singletonCImpl.mPThemeManagerProvider.get(), singletonCImpl.mPDatabaseExecutorProvider.get(), singletonCImpl.mPImportManagerProvider.get());
    }

    ImportTransactionListPresenterFactory importTransactionListPresenterFactory() {
      return new ImportTransactionListPresenterFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mPLogProvider.get(), singletonCImpl.mPThemeManagerProvider.get(), singletonCImpl.mPImportManagerProvider.get(), singletonCImpl.categoryInteractorProvider.get(), singletonCImpl.mPPayeeLogicProvider.get(), mPAmountWidthManager(), singletonCImpl.mPTransactionLogicProvider.get());
    }

    /**
     * Takes the same dependencies as TransactionListItemViewHolder.Factory, but the constructor
     * parameters are in a different order. Keep the argument order matched to this class's
     * constructor.
     */
    MVPTransactionListItemViewHolder.Factory mVPTransactionListItemViewHolderFactory(
        ) {
      return new MVPTransactionListItemViewHolder.Factory(singletonCImpl.mPLogProvider.get(), singletonCImpl.mPIconManagerProvider.get(), singletonCImpl.mPPayeeLogicProvider.get(), singletonCImpl.mPBalanceLogicProvider.get(), singletonCImpl.categoryInteractorProvider.get(), singletonCImpl.mPThemeManagerProvider.get(), singletonCImpl.mPTransactionTypeFactory());
    }

    /**
     * The import log logic comes from a method call on singletonCImpl, not from a provider's
     * get().
     */
    ImportedTransactionListPresenterFactory importedTransactionListPresenterFactory(
        ) {
      return new ImportedTransactionListPresenterFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mPLogProvider.get(), singletonCImpl.mPThemeManagerProvider.get(), singletonCImpl.mPDatabaseExecutorProvider.get(), singletonCImpl.mPDataManagerProvider.get(), singletonCImpl.mPImportManagerProvider.get(), singletonCImpl.mPImportLogLogic(), singletonCImpl.mPPayeeLogicProvider.get(), singletonCImpl.mPBalanceLogicProvider.get(), singletonCImpl.categoryInteractorProvider.get(), mPAmountWidthManager(), singletonCImpl.mPTransactionLogicProvider.get());
    }

    TransactionTypeListPresenterFactory transactionTypeListPresenterFactory() {
      return new TransactionTypeListPresenterFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mPLogProvider.get(), singletonCImpl.mPThemeManagerProvider.get(), singletonCImpl.mPIconManagerProvider.get());
    }
  }

  private static final class FragmentCImpl extends MPApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Fills the fields of a fragment that already exists, then returns the same instance. Each
     * call builds a new BillingSettingUtils and a new MPPromoManager. The fragment therefore holds
     * two distinct promo managers: one directly, and one inside BillingSettingUtils.
     */
    private SubscriptionsDialogFragment injectSubscriptionsDialogFragment2(
        SubscriptionsDialogFragment instance) {
      SubscriptionsDialogFragment_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      SubscriptionsDialogFragment_MembersInjector.injectBillingSettingUtils(instance, activityCImpl.billingSettingUtils());
      SubscriptionsDialogFragment_MembersInjector.injectPromoManager(instance, activityCImpl.mPPromoManager());
      SubscriptionsDialogFragment_MembersInjector.injectAdvertisingManager(instance, singletonCImpl.advertisingManagerProvider.get());
      SubscriptionsDialogFragment_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      SubscriptionsDialogFragment_MembersInjector.injectExecutor(instance, singletonCImpl.mPDatabaseExecutorProvider.get());
      SubscriptionsDialogFragment_MembersInjector.injectAnalyticManager(instance, singletonCImpl.mPAnalyticManagerProvider.get());
      SubscriptionsDialogFragment_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      SubscriptionsDialogFragment_MembersInjector.injectCurrencyProvider(instance, singletonCImpl.mPCurrencyLogicProvider.get());
      // A fresh factory is created for every fragment that is injected.
      SubscriptionsDialogFragment_MembersInjector.injectFactoryButtonListItemViewHolder(instance, activityCImpl.buttonListItemViewHolderFactory());
      return instance;
    }
  }

  /**
   * Creates one FragmentCImpl for each fragment, tied to the activity and retained components that
   * created this builder.
   */
  private static final class FragmentCBuilder implements MPApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Rejects null immediately; build() then depends on this having been called.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MPApplication_HiltComponents.FragmentC build() {
      // Throws if fragment() was never called, so a FragmentCImpl always has a non-null fragment.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * This component sits between the singleton component and activity components. Every
   * ActivityCBuilder it creates points back to this same instance.
   */
  private static final class ActivityRetainedCImpl extends MPApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    /**
     * The SavedStateHandleHolder parameter is accepted here, but only the lifecycle provider is
     * set up.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck memoizes the first value the provider produces, so every call to
      // getActivityRetainedLifecycle on this component returns the same ActivityRetainedLifecycle.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder. All of those builders share this retained component and
      // its lifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  /**
   * Builds an ActivityRetainedCImpl. A SavedStateHandleHolder must be supplied before build() is
   * called.
   */
  private static final class ActivityRetainedCBuilder implements MPApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Rejects null immediately with checkNotNull.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public MPApplication_HiltComponents.ActivityRetainedC build() {
      // Throws if savedStateHandleHolder() was never called. Each build() call creates a new
      // ActivityRetainedCImpl with its own lifecycle provider.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }
}
