/*
 * Builds BalancesPageViewModel objects for Dagger. create() wraps nineteen providers in a factory,
 * and get() pulls one value from each provider and passes them to newInstance(), which calls the
 * ViewModel constructor directly. The factory keeps only the providers, never the resolved
 * objects, so dependencies are looked up at each get() and not when the factory is built. The
 * dependency list appears in the same order in the fields, the constructor, create(), get(),
 * newInstance() and the ViewModel constructor call, so adding or removing one means editing all of
 * them together.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager;
import com.jaltenia.moneyproandroid.datamanager.review.MPReviewManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.IImportInfoProvider;
import com.jaltenia.moneyproandroid.logic.MPImportPathManager;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.IOBRefreshStateProvider;
import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingLogic;
import onlineBanking.logic.MPOnlineBankingRefreshManager;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;

/**
 * Being final, it cannot be subclassed to change how the ViewModel is assembled; any change in
 * wiring belongs in get() and newInstance().
 */
public final class BalancesPageViewModel_Factory implements Factory<BalancesPageViewModel> {
  /**
   * Each field holds a provider rather than an instance, so nothing is created until get() runs;
   * all nineteen are final and set once in the constructor.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<IBottomDialogEmitter> bottomSheetEmitterProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<MPReviewManager> reviewManagerProvider;

  private final Provider<MPImportManager> importManagerProvider;

  private final Provider<MPImportPathManager> importPathManagerProvider;

  private final Provider<MPReportManager> reportManagerProvider;

  private final Provider<BalanceConverter> balanceConverterProvider;

  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  private final Provider<MPOnlineBankingRefreshManager> refreshManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<IImportInfoProvider> importInfoProvider;

  private final Provider<IOBRefreshStateProvider> onlineRefreshStateProvider;

  /**
   * Private, so create() is the only way to obtain a factory; it stores references without
   * checking them, so a null provider goes unnoticed until get() calls it and fails.
   */
  private BalancesPageViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<IBottomDialogEmitter> bottomSheetEmitterProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPReviewManager> reviewManagerProvider,
      Provider<MPImportManager> importManagerProvider,
      Provider<MPImportPathManager> importPathManagerProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<MPOnlineBankingRefreshManager> refreshManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IImportInfoProvider> importInfoProvider,
      Provider<IOBRefreshStateProvider> onlineRefreshStateProvider) {
    // These assignments copy references only and invoke no provider, so a dependency that cannot
    // be built yet stays unresolved until a ViewModel is requested.
    this.applicationContextProvider = applicationContextProvider;
    this.bottomSheetEmitterProvider = bottomSheetEmitterProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.importManagerProvider = importManagerProvider;
    this.importPathManagerProvider = importPathManagerProvider;
    this.reportManagerProvider = reportManagerProvider;
    this.balanceConverterProvider = balanceConverterProvider;
    this.bankingLogicProvider = bankingLogicProvider;
    this.refreshManagerProvider = refreshManagerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.onlineBalanceLogicProvider = onlineBalanceLogicProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
    this.formatterProvider = formatterProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.importInfoProvider = importInfoProvider;
    this.onlineRefreshStateProvider = onlineRefreshStateProvider;
  }

  /**
   * Every call returns a new BalancesPageViewModel, because newInstance() always uses new; the
   * objects inside it are whatever each provider returns on that call, so a provider that yields a
   * shared object gives every ViewModel the same one.
   */
  @Override
  public BalancesPageViewModel get() {
    // Java evaluates arguments left to right, so the providers are called in the listed order; if
    // any provider throws, the later ones are not called and no ViewModel is built.
    return newInstance(applicationContextProvider.get(), bottomSheetEmitterProvider.get(), dialogEmitterProvider.get(), snackbarEmitterProvider.get(), reviewManagerProvider.get(), importManagerProvider.get(), importPathManagerProvider.get(), reportManagerProvider.get(), balanceConverterProvider.get(), bankingLogicProvider.get(), refreshManagerProvider.get(), balanceLogicProvider.get(), onlineBalanceLogicProvider.get(), transactionLogicProvider.get(), onlineTransactionLogicProvider.get(), formatterProvider.get(), commonSettingsProvider.get(), importInfoProvider.get(), onlineRefreshStateProvider.get());
  }

  /**
   * Static entry point for assembling the factory; the arguments are positional and must line up
   * with the private constructor's parameters.
   */
  public static BalancesPageViewModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<IBottomDialogEmitter> bottomSheetEmitterProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPReviewManager> reviewManagerProvider,
      Provider<MPImportManager> importManagerProvider,
      Provider<MPImportPathManager> importPathManagerProvider,
      Provider<MPReportManager> reportManagerProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<MPOnlineBankingRefreshManager> refreshManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IImportInfoProvider> importInfoProvider,
      Provider<IOBRefreshStateProvider> onlineRefreshStateProvider) {
    // Builds a new factory on each call instead of reusing a shared instance, since each factory
    // must hold the providers passed in.
    return new BalancesPageViewModel_Factory(applicationContextProvider, bottomSheetEmitterProvider, dialogEmitterProvider, snackbarEmitterProvider, reviewManagerProvider, importManagerProvider, importPathManagerProvider, reportManagerProvider, balanceConverterProvider, bankingLogicProvider, refreshManagerProvider, balanceLogicProvider, onlineBalanceLogicProvider, transactionLogicProvider, onlineTransactionLogicProvider, formatterProvider, commonSettingsProvider, importInfoProvider, onlineRefreshStateProvider);
  }

  /**
   * Constructs the ViewModel from already-resolved objects, so a caller that has the dependencies
   * in hand can skip the providers; each argument is passed straight through with no checks, so
   * nulls reach the constructor unchanged.
   */
  public static BalancesPageViewModel newInstance(Context applicationContext,
      IBottomDialogEmitter bottomSheetEmitter, IAlertDialogEmitter dialogEmitter,
      ISnackbarEmitter snackbarEmitter, MPReviewManager reviewManager,
      MPImportManager importManager, MPImportPathManager importPathManager,
      MPReportManager reportManager, BalanceConverter balanceConverter,
      MPOnlineBankingLogic bankingLogic, MPOnlineBankingRefreshManager refreshManager,
      MPBalanceLogic balanceLogic, MPOnlineBankingBalanceLogic onlineBalanceLogic,
      MPTransactionLogic transactionLogic, MPOnlineBankingTransactionLogic onlineTransactionLogic,
      MPNumberFormatter formatter, MPCommonSettingsBase commonSettings,
      IImportInfoProvider importInfoProvider, IOBRefreshStateProvider onlineRefreshStateProvider) {
    return new BalancesPageViewModel(applicationContext, bottomSheetEmitter, dialogEmitter, snackbarEmitter, reviewManager, importManager, importPathManager, reportManager, balanceConverter, bankingLogic, refreshManager, balanceLogic, onlineBalanceLogic, transactionLogic, onlineTransactionLogic, formatter, commonSettings, importInfoProvider, onlineRefreshStateProvider);
  }
}
