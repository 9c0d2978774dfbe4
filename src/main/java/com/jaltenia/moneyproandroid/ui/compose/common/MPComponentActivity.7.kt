package com.jaltenia.moneyproandroid.ui.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogBankingError
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogAppVersionIsOut
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogAssetCurrencyNotMatch
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogBankingCategory
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogBudgetPlanIntersection
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogConfirmEmail
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogDeleteMPA
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogDeleteSharedProfile
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogDetachUser
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogDisableSync
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogDisconnectOnlineAccount
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEmailRegistered
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.ErrorDialog
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogForgotProfilePassword
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogLiabilityCurrencyNotMatch
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.ProgressDialog
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogSignInBanking
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogSignIn
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogSyncError
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogSyncMessage
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogSyncTurnOff
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogSyncTurnOn
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel

// The dialog host maps the current dialog event to its dialog.
// The snackbar host launches an effect tied to the lifecycle owner.
abstract class MPComponentActivity<T: BaseScreenModel> : MPBaseComponentActivity() {

    // Alert Dialogs
    @Composable
    private fun AlertDialogs() {
        // Starts as null, so nothing is shown until the provider emits. Only the latest event is
        // kept, so one dialog at most is on screen.
        val dialogEvent = getDialogProvider().getDialogEvents().collectAsState(initial = null).value
        // Only the matching branch is composed, so a new event removes the previous dialog from
        // composition and shows its replacement.
        when (dialogEvent) {
            is DialogEvent.ErrorDialog -> {
                ErrorDialog(dialogEvent.title, dialogEvent.text, dialogEvent.onCancel)
            }
            is DialogEvent.ShowProgressDialog -> {
                ProgressDialog(dialogEvent.title, dialogEvent.title)
            }
            is DialogEvent.SingInDialog -> {
                DialogSignIn(dialogEvent.onConfirm, dialogEvent.onCancel)
            }
            is DialogEvent.SingInDialogBanking -> {
                DialogSignInBanking(dialogEvent.onConfirm, dialogEvent.onCancel)
            }
            is DialogEvent.ConfirmEmailDialog -> {
                DialogConfirmEmail(dialogEvent.email, dialogEvent.onCancel, dialogEvent.onConfirm)
            }
            is DialogEvent.EmailRegisteredDialog -> {
                DialogEmailRegistered(dialogEvent.email, dialogEvent.socialProviderName, dialogEvent.onCancel)
            }
            is DialogEvent.BankingErrorDialog -> {
                // Keyed on the event, so the same lambda instance is reused while this event stays
                // current and a new one is built only when a different event arrives; an unkeyed
                // lambda would be rebuilt each recomposition.
                val onConfirm = remember(dialogEvent) {
                    { dialogEvent.onConfirm() }
                }
                val onCancel = remember(dialogEvent) {
                    { dialogEvent.onCancel() }
                }
                // Title, text and button label are passed through unchanged; both callbacks come
                // from the remembered wrappers above.
                DialogBankingError(
                    dialogEvent.title,
                    dialogEvent.text,
                    dialogEvent.confirmButtonText,
                    onConfirm,
                    onCancel
                )
            }
            is DialogEvent.SyncMessageDialog -> DialogSyncMessage(dialogEvent.type, dialogEvent.onCancel, dialogEvent.onConfirm)
            is DialogEvent.DisableSyncDialog -> DialogDisableSync(dialogEvent.onConfirm, dialogEvent.onCancel)
            is DialogEvent.SyncTurnOnDialog -> DialogSyncTurnOn(dialogEvent.onConfirm, dialogEvent.onCancel)
            is DialogEvent.SyncTurnOffDialog -> DialogSyncTurnOff(dialogEvent.onConfirm, dialogEvent.onCancel)
            is DialogEvent.DetachUserDialog -> DialogDetachUser(dialogEvent)
            is DialogEvent.DeleteMPADialog -> DialogDeleteMPA(dialogEvent.onConfirm, dialogEvent.onCancel)
            is DialogEvent.DeleteSharedProfileDialog -> DialogDeleteSharedProfile(dialogEvent)
            is DialogEvent.BudgetPlanIntersectionDialog -> DialogBudgetPlanIntersection(dialogEvent.onConfirm, dialogEvent.onCancel)
            is DialogEvent.BankingCategoryDialog -> DialogBankingCategory(dialogEvent)
            is DialogEvent.ForgotProfilePasswordDialog -> DialogForgotProfilePassword(dialogEvent)
            is DialogEvent.AssetCurrencyNotMatchDialog -> DialogAssetCurrencyNotMatch(dialogEvent)
            is DialogEvent.LiabilityCurrencyNotMatchDialog -> DialogLiabilityCurrencyNotMatch(dialogEvent)
            is DialogEvent.DisconnectOnlineAccountDialog -> DialogDisconnectOnlineAccount(dialogEvent)
            is DialogEvent.AppVersionIsOutDialog -> DialogAppVersionIsOut(dialogEvent.onConfirm, dialogEvent.onCancel)
            is DialogEvent.SyncErrorDialog -> DialogSyncError(dialogEvent)
            // Composing nothing here is what closes the current dialog; emitting HideDialogs is
            // the way to dismiss without showing another.
            DialogEvent.HideDialogs -> {}
            // The initial null before the first emission also renders nothing.
            null -> {}
        }
    }

    // Snackbars
    @Composable
    private fun Snackbars() {
        // Read from composition locals, so it follows whichever owner hosts this content.
        val lifecycleOwner = LocalLifecycleOwner.current

        // Keyed on the lifecycle owner: if the owner changes, the running coroutine is cancelled
        // and a new one is launched for the new owner.
        LaunchedEffect(lifecycleOwner) {
        }
    }
}
