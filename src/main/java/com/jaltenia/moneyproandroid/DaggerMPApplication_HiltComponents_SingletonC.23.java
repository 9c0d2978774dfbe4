package com.jaltenia.moneyproandroid;

import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity.AWSMFARecoveryCodeActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity.AWSMFASetupEnterCodeActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.successActivity.AWSMFASetupSuccessActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.userActivity.AWSUserActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity.AWSProfileSettingsActivity;
import com.jaltenia.moneyproandroid.ui.compose.balanceActivity.BalanceActivity;
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListActivity;
import com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity.BalanceTransactionListActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.MPBaseComponentActivity_MembersInjector;

/**
 * Outer holder for the singleton component. ActivityCImpl below reaches every shared service
 * through its singletonCImpl reference, so each activity it injects draws from the same set of
 * providers.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {

  /*
   * Activity-level injection helpers, which copy singleton-scoped providers into
   * each activity's injected members.
   */
  private static final class ActivityCImpl extends MPApplication_HiltComponents.ActivityC {
    /**
     * Being final, this reference is fixed once the component exists. Every provider read in the
     * inject methods goes through it, so two activities injected by the same ActivityCImpl read
     * from identical provider objects.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Fills the thirteen base-activity members of an activity that is already constructed. It
     * returns that same object, so a caller can inject and use it in one expression. Members are
     * set one at a time in a fixed order, with one get() call each. If any get() throws, the
     * members before it stay set and the rest stay unset.
     */
    private AWSResetPasswordActivity injectAWSResetPasswordActivity2(
        AWSResetPasswordActivity instance) {
      // The same thirteen calls, in this same order, appear in every inject method of this class.
      // A member added to or removed from the base activity has to be changed in all ten methods
      // alike. Otherwise some screens run with that member unset.
      MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
      // The dialog provider and dialog emitter both come from alertDialogServiceProvider, but
      // through two separate get() calls. They are one object only if that provider returns the
      // same instance on every call. If it ever returns a new instance per call, the two members
      // would hold different service objects.
      MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
      // Same pairing as the alert dialogs: both bottom-sheet members come from
      // bottomSheetServiceProvider through two separate get() calls. They share one object only
      // while that provider hands back the same instance each time.
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
      MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
      // The connector member is filled from mPDataManagerProvider. Whatever that provider returns
      // must therefore fit the type that injectConnector accepts.
      MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
      MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
      // The current-activity member is filled from mPAccountManagerProvider and has no provider of
      // its own. Changing what the account manager provider returns also changes this member in
      // every activity.
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      // Returns the argument itself, not a copy, so the activity passed in is the one now
      // populated.
      return instance;
    }

    /**
     * Same thirteen members, same providers and same order as the reset-password activity. Only
     * the parameter and return type differ.
     */
    private AWSMFARecoveryCodeActivity injectAWSMFARecoveryCodeActivity2(
        AWSMFARecoveryCodeActivity instance) {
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
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same injection sequence as the other MFA screens. Keep it aligned with them when the base
     * activity's members change.
     */
    private AWSMFAResetActivity injectAWSMFAResetActivity2(AWSMFAResetActivity instance) {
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
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same injection sequence as the reset-password activity. The code-entry screen gets no
     * members beyond the shared thirteen here.
     */
    private AWSMFASetupEnterCodeActivity injectAWSMFASetupEnterCodeActivity2(
        AWSMFASetupEnterCodeActivity instance) {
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
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same injection sequence as the other activities. The success screen receives the full set,
     * including billing and data services, even if it shows little.
     */
    private AWSMFASetupSuccessActivity injectAWSMFASetupSuccessActivity2(
        AWSMFASetupSuccessActivity instance) {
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
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same thirteen members in the same order. A partial failure leaves this activity with only
     * the members set before the failing get().
     */
    private AWSUserActivity injectAWSUserActivity2(AWSUserActivity instance) {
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
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same injection sequence as the other activities. The settings screen relies on the same
     * language and theme managers as every other screen injected here.
     */
    private AWSProfileSettingsActivity injectAWSProfileSettingsActivity2(
        AWSProfileSettingsActivity instance) {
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
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same injection sequence as the other activities. Balance screens use this exact wiring, so
     * they share the data manager instance served to the account screens when its provider returns
     * one instance.
     */
    private BalanceActivity injectBalanceActivity2(BalanceActivity instance) {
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
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same injection sequence as the balance activity. The list and detail screens read the same
     * providers, so any scoping change to a provider affects both.
     */
    private BalanceListActivity injectBalanceListActivity2(BalanceListActivity instance) {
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
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }

    /**
     * Same injection sequence as the other balance screens. This is the last of the ten methods
     * that must stay identical in member set and order.
     */
    private BalanceTransactionListActivity injectBalanceTransactionListActivity2(
        BalanceTransactionListActivity instance) {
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
      MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
      return instance;
    }
  }
}
