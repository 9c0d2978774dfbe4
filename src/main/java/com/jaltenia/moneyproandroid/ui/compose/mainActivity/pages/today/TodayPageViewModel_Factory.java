/*
 * Builds TodayPageViewModel instances for Dagger. create stores thirteen providers, and each call
 * to get resolves them and hands the results to newInstance, which calls the view model's
 * constructor. Ten dependencies are fetched at once. Transaction logic, balance logic and the
 * category interactor are instead passed as Lazy wrappers from DoubleCheck.lazy, so their
 * providers are not asked for anything until the view model first reads them. The argument order
 * in get, create and newInstance must match the constructor's parameter order exactly.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.IFeatureChecker;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.TodayTransactionsProvider;
import com.jaltenia.moneyproandroid.datamanager.review.MPReviewManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.converters.GoalConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each get returns a new TodayPageViewModel, because newInstance always calls the constructor. The
 * providers are kept rather than their values, so dependencies are resolved again on every call.
 */
public final class TodayPageViewModel_Factory implements Factory<TodayPageViewModel> {
  /**
   * Each field holds a Provider, not an instance. Nothing is resolved while the factory is being
   * constructed.
   */
  private final Provider<IBillingInfoProvider> billingInfoProvider;

  private final Provider<TodayTransactionsProvider> todayTransactionsProvider;

  private final Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider;

  private final Provider<IFeatureChecker> featureCheckerProvider;

  private final Provider<MPCommonSettings> commonSettingsProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPReviewManager> reviewManagerProvider;

  private final Provider<TransactionConverter> transactionConverterProvider;

  private final Provider<GoalConverter> goalConverterProvider;

  /**
   * Never asked for a value directly by this factory. It is only wrapped in DoubleCheck.lazy
   * inside get.
   */
  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<GoalInteractor> goalInteractorProvider;

  /**
   * Handled like transactionLogicProvider: wrapped lazily and not resolved during get.
   */
  private final Provider<MPBalanceLogic> balanceLogicProvider;

  /**
   * Also wrapped lazily, so the category interactor is not created until the view model first
   * reads it.
   */
  private final Provider<CategoryInteractor> categoryInteractorProvider;

  /**
   * Private, so instances come only from create. The constructor just stores the thirteen
   * providers without checking them.
   */
  private TodayPageViewModel_Factory(Provider<IBillingInfoProvider> billingInfoProvider,
      Provider<TodayTransactionsProvider> todayTransactionsProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<IFeatureChecker> featureCheckerProvider,
      Provider<MPCommonSettings> commonSettingsProvider, Provider<MPNumberFormatter> formatterProvider,
      Provider<MPReviewManager> reviewManagerProvider,
      Provider<TransactionConverter> transactionConverterProvider,
      Provider<GoalConverter> goalConverterProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<GoalInteractor> goalInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider) {
    this.billingInfoProvider = billingInfoProvider;
    this.todayTransactionsProvider = todayTransactionsProvider;
    this.bottomSheetDialogEmitterProvider = bottomSheetDialogEmitterProvider;
    this.featureCheckerProvider = featureCheckerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.formatterProvider = formatterProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.transactionConverterProvider = transactionConverterProvider;
    this.goalConverterProvider = goalConverterProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.goalInteractorProvider = goalInteractorProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
  }

  @Override
  public TodayPageViewModel get() {
    // The ten eager providers are called here in constructor order. DoubleCheck.lazy calls its
    // provider on the first Lazy.get, caches that result, and returns it on later calls. Every
    // view model gets its own wrapper, holding at most one instance.
    return newInstance(billingInfoProvider.get(), todayTransactionsProvider.get(), bottomSheetDialogEmitterProvider.get(), featureCheckerProvider.get(), commonSettingsProvider.get(), formatterProvider.get(), reviewManagerProvider.get(), transactionConverterProvider.get(), goalConverterProvider.get(), DoubleCheck.lazy(transactionLogicProvider), goalInteractorProvider.get(), DoubleCheck.lazy(balanceLogicProvider), DoubleCheck.lazy(categoryInteractorProvider));
  }

  /**
   * Static entry point for component wiring. It performs no checks, so a null provider here is not
   * noticed until get runs.
   */
  public static TodayPageViewModel_Factory create(
      Provider<IBillingInfoProvider> billingInfoProvider,
      Provider<TodayTransactionsProvider> todayTransactionsProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<IFeatureChecker> featureCheckerProvider,
      Provider<MPCommonSettings> commonSettingsProvider, Provider<MPNumberFormatter> formatterProvider,
      Provider<MPReviewManager> reviewManagerProvider,
      Provider<TransactionConverter> transactionConverterProvider,
      Provider<GoalConverter> goalConverterProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<GoalInteractor> goalInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider) {
    return new TodayPageViewModel_Factory(billingInfoProvider, todayTransactionsProvider, bottomSheetDialogEmitterProvider, featureCheckerProvider, commonSettingsProvider, formatterProvider, reviewManagerProvider, transactionConverterProvider, goalConverterProvider, transactionLogicProvider, goalInteractorProvider, balanceLogicProvider, categoryInteractorProvider);
  }

  /**
   * Lets callers build the view model from values they have already resolved, bypassing the
   * providers entirely. The three Lazy parameters must still be supplied as Lazy objects.
   */
  public static TodayPageViewModel newInstance(IBillingInfoProvider billingInfoProvider,
      TodayTransactionsProvider todayTransactionsProvider,
      IBottomDialogEmitter bottomSheetDialogEmitter, IFeatureChecker featureChecker,
      MPCommonSettings commonSettings, MPNumberFormatter formatter, MPReviewManager reviewManager,
      TransactionConverter transactionConverter, GoalConverter goalConverter,
      Lazy<MPTransactionLogic> transactionLogic, GoalInteractor goalInteractor,
      Lazy<MPBalanceLogic> balanceLogic, Lazy<CategoryInteractor> categoryInteractor) {
    return new TodayPageViewModel(billingInfoProvider, todayTransactionsProvider, bottomSheetDialogEmitter, featureChecker, commonSettings, formatter, reviewManager, transactionConverter, goalConverter, transactionLogic, goalInteractor, balanceLogic, categoryInteractor);
  }
}
