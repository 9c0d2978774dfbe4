/*
 * Gives every Compose activity one shared set of injected services, held as lateinit fields that
 * subclasses read directly. They are filled when the parent class's inject() runs. Reading any
 * field before that throws UninitializedPropertyAccessException, so code that runs before
 * injection must not use them. Each field is its own injection point, so adding a service needs
 * only one more annotated lateinit field here.
 */
package com.jaltenia.moneyproandroid.ui.compose.common

import com.jaltenia.moneyproandroid.MPLanguageManager
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.logic.MPAppStateManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogProvider
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogProvider
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIProvider
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarProvider
import javax.inject.Inject

/**
 * Root of the Compose activities: holds the services every screen uses, filled by
 * MPBaseComponentActivity_MembersInjector before onCreate.
 */
abstract class MPBaseComponentActivity : Hilt_MPBaseComponentActivity() {

    @Inject
    lateinit var logger: ILogger

    @Inject
    lateinit var disableUIProvider: IDisableUIProvider

    @Inject
    lateinit var snackbarProvider: ISnackbarProvider

    @Inject
    lateinit var languageManager: MPLanguageManager

    @Inject
    lateinit var billingManager: MPBillingManager

    @Inject
    lateinit var themeManager: MPThemeManager

    /**
     * The alert dialog provider and emitter are injected as two separate fields of two separate
     * interfaces.
     */
    @Inject
    lateinit var dialogProvider: IAlertDialogProvider

    @Inject
    lateinit var dialogEmitter: IAlertDialogEmitter

    /**
     * The bottom sheet pair also comes as two separate fields, like the alert dialog pair above.
     */
    @Inject
    lateinit var bottomSheetDialogProvider: IBottomDialogProvider

    @Inject
    lateinit var bottomSheetDialogEmitter: IBottomDialogEmitter

    @Inject
    lateinit var connector: IMPObserverConnector

    @Inject
    lateinit var appStateManager: MPAppStateManager

    /**
     * The field's type is ICurrentAccountProvider, whatever its name suggests.
     */
    @Inject
    lateinit var currentActivityProvider: ICurrentAccountProvider
}
