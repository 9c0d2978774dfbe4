package com.jaltenia.moneyproandroid;

import androidx.lifecycle.SavedStateHandle;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils_Factory;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.DailyReminderSettingsModel;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.DailyReminderSettingsModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.DecimalSettingsScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.DecimalSettingsScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.EmailNotificationSettingsModel;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.EmailNotificationSettingsModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.GDPRAnalyticSettingsModel;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.GDPRAnalyticSettingsModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.EmailRegistrationCodePageModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.EmailRegistrationCodePageModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.EmailRegistrationPageModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.EmailRegistrationPageModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.currencyActivity.CurrencyScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.currencyActivity.CurrencyScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity.GDPRDataListScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity.GDPRDataListScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.FeaturesScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.FeaturesScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.balance.FeatureBalanceModel;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.balance.FeatureBalanceModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.budget.FeatureBudgetModel;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.budget.FeatureBudgetModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.transaction.FeatureTransactionPageModel;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.transaction.FeatureTransactionPageModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.CurrencyListItemViewModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.CurrencyListItemViewModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.DebugListItemViewModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.DebugListItemViewModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel;
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.sharing.enterCodeActivity.EnterCodeScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.sharing.enterCodeActivity.EnterCodeScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.GoldSubscriptionDialogModel;
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.GoldSubscriptionDialogModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.PriceInfoModel;
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.PriceInfoModel_Factory_Factory;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity.DialogModel;
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity.DialogModel_Factory;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity.ConfigureCategoryModel;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity.ConfigureCategoryModel_Factory;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity.InputTransactionModel;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity.InputTransactionModel_Factory;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.Provider;

import promo.MPPromoManager;
import promo.MPPromoManager_Factory;

/**
 * Dagger component root for the app-wide graph. Only its ViewModel-level nested component appears
 * here; the app-wide providers it reads live on SingletonCImpl.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {

  /**
   * ViewModel-level component. Each Provider field backs one ViewModel or helper binding, built
   * from this component's own providers plus the app-wide ones reached through singletonCImpl.
   */
  private static final class ViewModelCImpl extends MPApplication_HiltComponents.ViewModelC {
    /**
     * The fields are left non-final because they are assigned in initialize2 rather than in a
     * constructor. A field read before initialize2 runs is still null.
     */
    Provider<BillingSettingUtils> billingSettingUtilsProvider;

    Provider<ConfigureCategoryModel> configureCategoryModelProvider;

    Provider<CurrencyListItemViewModel> currencyListItemViewModelProvider;

    Provider<CurrencyListScreenModel> currencyListScreenModelProvider;

    Provider<CurrencyScreenModel> currencyScreenModelProvider;

    Provider<DailyReminderSettingsModel> dailyReminderSettingsModelProvider;

    Provider<DebugListItemViewModel> debugListItemViewModelProvider;

    Provider<DecimalSettingsScreenModel> decimalSettingsScreenModelProvider;

    Provider<DialogModel> dialogModelProvider;

    Provider<EmailNotificationSettingsModel> emailNotificationSettingsModelProvider;

    Provider<EmailRegistrationCodePageModel> emailRegistrationCodePageModelProvider;

    Provider<EmailRegistrationPageModel> emailRegistrationPageModelProvider;

    Provider<EnterCodeScreenModel> enterCodeScreenModelProvider;

    Provider<FactChartModel> factChartModelProvider;

    /**
     * This is this component's own PriceInfoModel.Factory provider. It is separate from
     * singletonCImpl.factoryProvider11 and singletonCImpl.factoryProvider24, which feed other
     * models.
     */
    Provider<PriceInfoModel.Factory> factoryProvider;

    Provider<FeatureBalanceModel> featureBalanceModelProvider;

    Provider<FeatureBudgetModel> featureBudgetModelProvider;

    Provider<FeatureTransactionPageModel> featureTransactionPageModelProvider;

    Provider<FeaturesScreenModel> featuresScreenModelProvider;

    Provider<GDPRAnalyticSettingsModel> gDPRAnalyticSettingsModelProvider;

    Provider<GDPRDataListScreenModel> gDPRDataListScreenModelProvider;

    Provider<GoalScreenModel> goalScreenModelProvider;

    Provider<GoldSubscriptionDialogModel> goldSubscriptionDialogModelProvider;

    Provider<InputTransactionModel> inputTransactionModelProvider;

    /**
     * Held here rather than on SingletonCImpl, so this provider belongs to one ViewModelCImpl. It
     * is not wrapped in a caching provider, so each get() builds a new MPPromoManager.
     */
    Provider<MPPromoManager> mPPromoManagerProvider;

    /**
     * Every model that takes saved state reads it through this field. It must be assigned before
     * initialize2 runs, or those factories capture null.
     */
    Provider<SavedStateHandle> savedStateHandleProvider;

    private final SingletonCImpl singletonCImpl;

    /**
     * Only wires providers together. Each Factory.create stores the providers it is given, and no
     * model is built until get() is called. The order matters wherever a line reads a field set by
     * an earlier line in this method.
     */
    private void initialize2(final SavedStateHandle savedStateHandle,
        final ViewModelLifecycle viewModelLifecycle) {
      // The raw (Provider) casts change only the static type so the provider fits the factory's
      // parameter. Nothing is checked when wiring. A mismatch would surface later as a
      // ClassCastException when the value is used.
      this.configureCategoryModelProvider = ConfigureCategoryModel_Factory.create(savedStateHandleProvider, singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, singletonCImpl.categoryInteractorProvider, singletonCImpl.iconWidgetSettingsProvider, singletonCImpl.categoryConverterProvider, (Provider) singletonCImpl.mPEventBusProvider);
      this.currencyListItemViewModelProvider = CurrencyListItemViewModel_Factory.create((Provider) singletonCImpl.mPCurrencyLogicProvider);
      this.currencyListScreenModelProvider = CurrencyListScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, savedStateHandleProvider, (Provider) singletonCImpl.mPEventBusProvider, (Provider) singletonCImpl.snackbarServiceProvider, singletonCImpl.mPCurrencyLogicProvider);
      this.currencyScreenModelProvider = CurrencyScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, savedStateHandleProvider, singletonCImpl.mPCurrencyLogicProvider);
      this.dailyReminderSettingsModelProvider = DailyReminderSettingsModel_Factory.create(singletonCImpl.mPNotificationManagerProvider, singletonCImpl.provideBaseCommonSettingsProvider);
      this.debugListItemViewModelProvider = DebugListItemViewModel_Factory.create((Provider) singletonCImpl.bottomSheetServiceProvider, singletonCImpl.mPOnlineBankingLogicProvider, singletonCImpl.faultManagerProvider);
      this.decimalSettingsScreenModelProvider = DecimalSettingsScreenModel_Factory.create(singletonCImpl.provideBaseCommonSettingsProvider);
      this.dialogModelProvider = DialogModel_Factory.create(savedStateHandleProvider, singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, singletonCImpl.mPTransactionLogicProvider);
      this.emailNotificationSettingsModelProvider = EmailNotificationSettingsModel_Factory.create(singletonCImpl.mPMailingManagerProvider);
      // mPAuthManagerProvider fills two parameters, so both dependencies come from the same
      // provider.
      this.emailRegistrationCodePageModelProvider = EmailRegistrationCodePageModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPAuthManagerProvider, (Provider) singletonCImpl.mPAuthManagerProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.disableUIServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider);
      this.emailRegistrationPageModelProvider = EmailRegistrationPageModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.mPIconManagerProvider, (Provider) singletonCImpl.mPEmailCheckerProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.bottomSheetServiceProvider, singletonCImpl.factoryProvider11);
      this.enterCodeScreenModelProvider = EnterCodeScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.disableUIServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider, singletonCImpl.mPSyncLogicProvider, (Provider) singletonCImpl.mPBillingManagerProvider);
      this.factChartModelProvider = FactChartModel_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.provideBaseCommonSettingsProvider, singletonCImpl.mPReportManagerProvider, singletonCImpl.mPNumberFormatterProvider, (Provider) singletonCImpl.mPDataManagerProvider);
      this.featureBalanceModelProvider = FeatureBalanceModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, singletonCImpl.mPNumberFormatterProvider, singletonCImpl.mPCurrencyLogicProvider);
      this.featureBudgetModelProvider = FeatureBudgetModel_Factory.create((Provider) singletonCImpl.mPLogProvider, singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPCurrencyLogicProvider);
      this.featureTransactionPageModelProvider = FeatureTransactionPageModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, singletonCImpl.mPCurrencyLogicProvider);
      this.featuresScreenModelProvider = FeaturesScreenModel_Factory.create(singletonCImpl.mPBillingManagerProvider, (Provider) singletonCImpl.mPAuthManagerProvider, singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider);
      this.gDPRAnalyticSettingsModelProvider = GDPRAnalyticSettingsModel_Factory.create(singletonCImpl.mPAnalyticManagerProvider);
      // mPSyncLogicProvider fills two parameters in the same way, so both come from one source.
      this.gDPRDataListScreenModelProvider = GDPRDataListScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.alertDialogServiceProvider, (Provider) singletonCImpl.disableUIServiceProvider, (Provider) singletonCImpl.snackbarServiceProvider, (Provider) singletonCImpl.mPSyncLogicProvider, (Provider) singletonCImpl.mPSyncLogicProvider, singletonCImpl.gDPRDataManagerProvider);
      // mPBillingManagerProvider is passed twice here too. Both slots resolve through one
      // provider.
      this.goalScreenModelProvider = GoalScreenModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.mPBillingManagerProvider, savedStateHandleProvider, (Provider) singletonCImpl.mPBillingManagerProvider, singletonCImpl.guideImageGeneratorProvider, singletonCImpl.mPNumberFormatterProvider, singletonCImpl.goalConverterProvider, singletonCImpl.balanceConverterProvider, singletonCImpl.categoryConverterProvider, singletonCImpl.goalInteractorProvider, (Provider) singletonCImpl.mPBalanceLogicProvider, singletonCImpl.categoryInteractorProvider, singletonCImpl.factoryProvider24);
      // This must come before billingSettingUtilsProvider below, which captures this field's value
      // when it is created. Moving it later would hand that factory null.
      this.mPPromoManagerProvider = MPPromoManager_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, (Provider) singletonCImpl.mPEventBusProvider, singletonCImpl.mPBillingManagerProvider, singletonCImpl.mPAnalyticManagerProvider);
      // This depends on mPPromoManagerProvider from the line above and must stay after it.
      // goldSubscriptionDialogModelProvider in turn reads this field.
      this.billingSettingUtilsProvider = BillingSettingUtils_Factory.create(singletonCImpl.provideContextProvider, singletonCImpl.advertisingManagerProvider, singletonCImpl.mPProductIdManagerProvider, singletonCImpl.mPBillingManagerProvider, mPPromoManagerProvider, singletonCImpl.mPAnalyticManagerProvider);
      // Builds a PriceInfoModel.Factory provider rather than a PriceInfoModel, so callers can make
      // price models on demand. mPBillingManagerProvider fills two parameters.
      this.factoryProvider = PriceInfoModel_Factory_Factory.create((Provider) singletonCImpl.mPBillingManagerProvider, (Provider) singletonCImpl.mPBillingManagerProvider, singletonCImpl.mPProductIdManagerProvider, (Provider) singletonCImpl.mPCurrencyLogicProvider);
      // This must stay after billingSettingUtilsProvider and factoryProvider, since it captures
      // both fields as they are set at this point.
      this.goldSubscriptionDialogModelProvider = GoldSubscriptionDialogModel_Factory.create(singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, singletonCImpl.mPBillingManagerProvider, singletonCImpl.mPProductIdManagerProvider, billingSettingUtilsProvider, (Provider) singletonCImpl.mPBillingManagerProvider, factoryProvider);
      // categoryInteractorProvider is cast to a raw Provider here, while ConfigureCategoryModel
      // above takes it unchanged. The two factories expect it under different static types.
      this.inputTransactionModelProvider = InputTransactionModel_Factory.create(savedStateHandleProvider, singletonCImpl.provideContextProvider, (Provider) singletonCImpl.mPLogProvider, singletonCImpl.iconWidgetSettingsProvider, (Provider) singletonCImpl.mPBalanceLogicProvider, singletonCImpl.balanceConverterProvider, singletonCImpl.mPTransactionLogicProvider, singletonCImpl.transactionConverterProvider, (Provider) singletonCImpl.categoryInteractorProvider);
    }
  }
}
