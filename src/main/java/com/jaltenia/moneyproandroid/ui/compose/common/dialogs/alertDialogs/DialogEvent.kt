/*
 * Models each alert dialog request as one case of a sealed type, holding the text the dialog needs
 * and the lambdas to run for its buttons. Because the hierarchy is sealed, a `when` over a
 * DialogEvent can be exhaustive, so a new case must be handled wherever such a `when` has no else
 * branch. Data-class equality covers the lambda fields too, so it depends on which function
 * instances an event holds.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

sealed class DialogEvent {
    /**
     * A single shared instance with no payload, so it can be compared with `==` or matched
     * directly in a `when`.
     */
    data object HideDialogs : DialogEvent()

    /**
     * Both strings are nullable, so whatever consumes this case has to cope with a missing title
     * or text.
     */
    data class ShowProgressDialog(val title: String?, val text: String?): DialogEvent()
    data class SingInDialog(
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()
    data class SingInDialogBanking(
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()

    data class SyncMessageDialog(
        val type: SyncMessageType,
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()

    data class ConfirmEmailDialog(
        val email: String,
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()

    data class DeleteSharedProfileDialog(
        val profileName: String,
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()

    data class DetachUserDialog(
        val userName: String,
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()

    data class ForgotProfilePasswordDialog(
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()

    data class BudgetPlanIntersectionDialog(
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()

    /**
     * Carries only a confirm callback, unlike the cases above that also take onCancel.
     */
    data class AssetCurrencyNotMatchDialog(
        val onConfirm: () -> Unit
    ) : DialogEvent()

    data class LiabilityCurrencyNotMatchDialog(
        val onConfirm: () -> Unit
    ) : DialogEvent()

    data class BankingCategoryDialog(
        val categoryName: String,
        val onConfirm: () -> Unit
    ) : DialogEvent()

    /**
     * The positive action is named onDisconnect rather than onConfirm, so generic handling cannot
     * assume an onConfirm field.
     */
    data class DisconnectOnlineAccountDialog(
        val accountName: String,
        val bankName: String,
        val onDisconnect: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()

    data class DeleteMPADialog(
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()

    data class DisableSyncDialog(
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()

    data class SyncTurnOnDialog(
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()
    data class SyncTurnOffDialog(
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()

    data class SyncErrorDialog(
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()

    /**
     * Callers may omit title because it has a default, but text has none and must always be
     * passed.
     */
    data class ErrorDialog(
        val title: String = "",
        val text: String,
        val onCancel: () -> Unit
    ) : DialogEvent()

    /**
     * Offers only a cancel callback and no confirm action.
     */
    data class EmailRegisteredDialog(
        val email: String,
        val socialProviderName: String,
        val onCancel: () -> Unit
    ) : DialogEvent()

    /**
     * The caller supplies confirmButtonText, so the confirm button label varies per event here.
     */
    data class BankingErrorDialog(
        val title: String = "",
        val text: String,
        val confirmButtonText: String,
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()

    data class AppVersionIsOutDialog(
        val onConfirm: () -> Unit,
        val onCancel: () -> Unit
    ) : DialogEvent()
}
