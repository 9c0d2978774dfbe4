package com.jaltenia.moneyproandroid;

import com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity.SubscriptionSettingsActivity;
import com.jaltenia.moneyproandroid.ui.compose.budgetActivity.BudgetActivity;
import com.jaltenia.moneyproandroid.ui.compose.budgetTransactionListActivity.BudgetTransactionListActivity;
import com.jaltenia.moneyproandroid.ui.compose.calendarActivity.CalendarActivity;
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryActivity;
import com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerActivity;
import com.jaltenia.moneyproandroid.ui.compose.classTypeActivity.ClassTypeActivity;
import com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.MPBaseComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.MPBaseComponentActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectActivity;

/**
 * Application-wide component. It holds the singleton providers that the nested activity component
 * reads from, so every activity below is served by the same set of providers.
 */
public final class DaggerMPApplication_HiltComponents_SingletonC {

    /**
     * Activity-level component. None of its inject methods uses a binding of its own. Every member
     * comes from a provider on singletonCImpl, which keeps all activities in step with the
     * application-wide services.
     */
    private static final class ActivityCImpl extends MPApplication_HiltComponents.ActivityC {

        /**
         * Parent component that every inject method reads its providers through. Being final, it
         * is fixed once at construction, before any inject method can run.
         */
        private final SingletonCImpl singletonCImpl;

        /**
         * Fills the thirteen members declared on MPBaseComponentActivity. Each provider is queried
         * once per member on every call. The same instance is returned, so the caller can keep
         * using the object it passed in.
         */
        private MPBaseComponentActivity injectMPBaseComponentActivity2(
                MPBaseComponentActivity instance) {
            MPBaseComponentActivity_MembersInjector.injectLogger(instance, singletonCImpl.mPLogProvider.get());
            MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, singletonCImpl.disableUIServiceProvider.get());
            MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, singletonCImpl.snackbarServiceProvider.get());
            MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.mPLanguageManagerProvider.get());
            MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, singletonCImpl.mPBillingManagerProvider.get());
            MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, singletonCImpl.mPThemeManagerProvider.get());
            MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, singletonCImpl.alertDialogServiceProvider.get());
            // The dialog emitter is read from the same provider as the dialog provider above. One
            // alert dialog binding therefore serves both roles, and changing that binding changes
            // both members at once.
            MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, singletonCImpl.alertDialogServiceProvider.get());
            MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, singletonCImpl.bottomSheetServiceProvider.get());
            // The bottom sheet emitter shares bottomSheetServiceProvider with the bottom sheet
            // dialog provider above. Rebinding that provider affects both members together.
            MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, singletonCImpl.bottomSheetServiceProvider.get());
            MPBaseComponentActivity_MembersInjector.injectConnector(instance, singletonCImpl.mPDataManagerProvider.get());
            MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, singletonCImpl.mPAppStateManagerProvider.get());
            // The current-activity slot is filled from mPAccountManagerProvider rather than from a
            // provider of its own name. Whatever that provider yields must fit the type
            // injectCurrentActivityProvider expects.
            MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, singletonCImpl.mPAccountManagerProvider.get());
            return instance;
        }

        /**
         * BudgetActivity receives exactly the base-class set and nothing more. The base injector
         * accepts it because it is passed where an MPBaseComponentActivity is expected. A member
         * declared on BudgetActivity itself would need its own call here, after the base ones.
         */
        private BudgetActivity injectBudgetActivity2(BudgetActivity instance) {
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
         * Same thirteen base-class members as every other method in this component, in the same
         * order. Any member added to MPBaseComponentActivity needs a matching line in each of
         * these methods, or the activities that skip it keep that field unset.
         */
        private BudgetTransactionListActivity injectBudgetTransactionListActivity2(
                BudgetTransactionListActivity instance) {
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
         * CalendarActivity is filled only through the base-class injector. Keeping this list
         * identical to the others means a calendar screen sees the same logger, theme, language
         * and billing instances as the rest of the app.
         */
        private CalendarActivity injectCalendarActivity2(CalendarActivity instance) {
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
         * CategoryActivity gets the base-class members only. The connector comes from
         * mPDataManagerProvider, the same source every other activity here uses for that member.
         */
        private CategoryActivity injectCategoryActivity2(CategoryActivity instance) {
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
         * CategoryPickerActivity is filled with the same base-class set as the other activities.
         * No picker-specific member is injected by this method.
         */
        private CategoryPickerActivity injectCategoryPickerActivity2(
                CategoryPickerActivity instance) {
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
         * ClassTypeActivity gets the base-class members only, drawn from the singleton providers
         * in the same order as every other method here.
         */
        private ClassTypeActivity injectClassTypeActivity2(ClassTypeActivity instance) {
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
         * ClassTypeListActivity uses the same list as ClassTypeActivity and the others. The two
         * activities share their services because both read from the same singleton providers.
         */
        private ClassTypeListActivity injectClassTypeListActivity2(ClassTypeListActivity instance) {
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
         * ConnectActivity gets the base-class members only. Like the rest, it takes its connector
         * from mPDataManagerProvider and its app state from mPAppStateManagerProvider.
         */
        private ConnectActivity injectConnectActivity2(ConnectActivity instance) {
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
         * SubscriptionSettingsActivity gets the same billing manager provider as every other
         * activity. Nothing specific to this screen is injected here beyond the base-class set.
         */
        private SubscriptionSettingsActivity injectSubscriptionSettingsActivity2(
                SubscriptionSettingsActivity instance) {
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
