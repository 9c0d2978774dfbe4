package com.jaltenia.moneyproandroid;

import com.jaltenia.moneyproandroid.ui.compose.common.MPBaseComponentActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.compose.currencyActivity.CurrencyActivity;
import com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListActivity;
import com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity.GDPRDataListActivity;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.VideoActivity;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginActivity;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.FeaturesActivity;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInActivity;
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionActivity;
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalActivity;
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity.LoginActivity;

public final class DaggerMPApplication_HiltComponents_SingletonC {
  /**
   * Activity-level component. Every dependency it hands out here is read from the application-wide
   * component, so all activities listed below receive their base-class services from the same
   * shared providers, not from per-activity bindings.
   */
  private static final class ActivityCImpl extends MPApplication_HiltComponents.ActivityC {

    /**
     * Back-reference to the application-wide component that owns every provider used below. It
     * must be set before any inject method runs, or each get() call fails with a
     * NullPointerException.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Fills the thirteen MPBaseComponentActivity members of a CurrencyActivity and returns the
     * same instance. All nine inject methods in this class set the same members from the same
     * providers. Adding a member to the base class means adding a line to each one, or the
     * activities left out keep that field null.
     */
    private CurrencyActivity injectCurrencyActivity2(CurrencyActivity instance) {
      // Each get() may build its dependency on first use. Fields are set one at a time in this
      // order, so a get() that throws leaves the later members of this instance unset.
      MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      // The dialog provider and dialog emitter are read from one provider. If that binding is
      // scoped, both fields hold the same object, and dialogs emitted through one side are the
      // ones the other side provides.
      MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
      // The bottom-sheet provider and emitter are paired the same way: two fields, one provider.
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
      // The connector member is supplied by the data manager's provider, so the activity's
      // connector is whatever that provider returns.
      MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      // The current-activity provider member is filled from the account manager's provider, not
      // from a provider of its own. Changing what supplies this member means changing that
      // binding.
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same member set and order as injectCurrencyActivity2, applied to CurrencyListActivity. The
     * instance passed in is returned unchanged apart from these fields.
     */
    private CurrencyListActivity injectCurrencyListActivity2(CurrencyListActivity instance) {
      MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      // Dialog provider and emitter again come from one provider, as in the currency activity.
      MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same member set and order, applied to GDPRDataListActivity.
     */
    private GDPRDataListActivity injectGDPRDataListActivity2(GDPRDataListActivity instance) {
      MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      // Current-activity provider comes from the account manager's provider here as well.
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same member set and order, applied to VideoActivity.
     */
    private VideoActivity injectVideoActivity2(VideoActivity instance) {
      MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      // One provider backs both dialog members, so any scoping of that binding applies to both.
      MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same member set and order, applied to EmailLoginActivity.
     */
    private EmailLoginActivity injectEmailLoginActivity2(EmailLoginActivity instance) {
      MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      // Account manager's provider supplies the current-activity provider member.
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same member set and order, applied to FeaturesActivity.
     */
    private FeaturesActivity injectFeaturesActivity2(FeaturesActivity instance) {
      MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
      // Both bottom-sheet members come from one provider.
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same member set and order, applied to SignInActivity.
     */
    private SignInActivity injectSignInActivity2(SignInActivity instance) {
      MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      // Current-activity provider member filled from the account manager's provider.
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same member set and order, applied to SubscriptionActivity. The billing manager is set here
     * exactly as for every other activity in this class, from the shared provider.
     */
    private SubscriptionActivity injectSubscriptionActivity2(SubscriptionActivity instance) {
      MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      // Billing manager comes from the application-wide provider, so this activity does not get a
      // separate instance from the other activities.
      MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same member set and order, applied to GoalActivity.
     */
    private GoalActivity injectGoalActivity2(GoalActivity instance) {
      MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      // Dialog provider and emitter share one provider.
      MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same member set and order, applied to LoginActivity. Fields are set on the passed instance
     * and that instance is returned, so callers can inject and use the result in one expression.
     */
    private LoginActivity injectLoginActivity2(LoginActivity instance) {
      MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      // Account manager's provider again supplies the current-activity provider member, matching
      // the other eight methods.
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }
  }
}
