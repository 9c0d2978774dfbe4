package com.jaltenia.moneyproandroid;
import androidx.lifecycle.SavedStateHandle;
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.TransactionReminderSettingsModel;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages.RegistrationPasswordPageModel;
import com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity.SubscriptionSettingsScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.VideoScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.listItems.SyncSwitchListItemModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.RateListItemViewModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SupportListItemViewModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SyncListItemViewModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.ThemeListItemViewModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.reports.ReportsPageViewModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayPageViewModel;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today.TodayTopBarViewModel;
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.ReportAssetsLiabilitiesScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.ReportFactScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity.ShareProfileScreenModel_Factory;
import com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity.SyncSettingsScreenModel;
import com.jaltenia.moneyproandroid.ui.compose.themeListActivity.ThemeListViewModel;
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionScreenModel_Factory;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.Provider;

/**
 * Outer component class; it is final and cannot be subclassed.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {
  /**
   * Each instance is built for one SavedStateHandle and ViewModelLifecycle pair, so its provider
   * fields are not shared between ViewModel components.
   */
  private static final class ViewModelCImpl extends MPApplication_HiltComponents.ViewModelC {
    Provider<RegistrationPasswordPageModel> registrationPasswordPageModelProvider;

    Provider<ProviderSearchScreenModel> providerSearchScreenModelProvider;

    Provider<RateListItemViewModel> rateListItemViewModelProvider;

    Provider<ReportAssetsLiabilitiesScreenModel> reportAssetsLiabilitiesScreenModelProvider;

    Provider<ReportFactScreenModel> reportFactScreenModelProvider;

    Provider<ReportsPageViewModel> reportsPageViewModelProvider;

    Provider<SubscriptionScreenModel> subscriptionScreenModelProvider;

    Provider<SupportListItemViewModel> supportListItemViewModelProvider;

    Provider<SyncListItemViewModel> syncListItemViewModelProvider;

    Provider<SyncSettingsScreenModel> syncSettingsScreenModelProvider;

    Provider<SyncSwitchListItemModel> syncSwitchListItemModelProvider;

    Provider<ThemeListItemViewModel> themeListItemViewModelProvider;

    Provider<ThemeListViewModel> themeListViewModelProvider;

    Provider<TodayPageViewModel> todayPageViewModelProvider;

    Provider<TodayTopBarViewModel> todayTopBarViewModelProvider;

    Provider<VideoScreenModel> videoScreenModelProvider;

    Provider<SubscriptionSettingsScreenModel> subscriptionSettingsScreenModelProvider;

    Provider<SignInScreenModel> signInScreenModelProvider;

    /**
     * Supplies the SavedStateHandle that belongs to this component instance.
     */
    Provider<SavedStateHandle> savedStateHandleProvider;

    Provider<TransactionReminderSettingsModel> transactionReminderSettingsModelProvider;

    /**
     * Declared as the factory type rather than Provider, so callers use it through that class's
     * API.
     */
    TransactionScreenModel_Factory transactionScreenModelProvider;

    SearchScreenModel_Factory searchScreenModelProvider;

    ShareProfileScreenModel_Factory shareProfileScreenModelProvider;

    /**
     * Instance field initializers run before the constructor body, so this self-reference is
     * already set when the initialize methods run.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      // Both parent references are final and assigned before any initialize call. The initialize
      // methods receive only the handle and lifecycle, so anything they take from the parent
      // components comes through these fields.
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      // The five initialize methods run in this fixed order with the same arguments. A provider
      // field stays null until the method that assigns it has run, so reading one earlier yields
      // null.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);
      initialize3(savedStateHandleParam, viewModelLifecycleParam);
      initialize4(savedStateHandleParam, viewModelLifecycleParam);
      initialize5(savedStateHandleParam, viewModelLifecycleParam);

    }

  }
}
