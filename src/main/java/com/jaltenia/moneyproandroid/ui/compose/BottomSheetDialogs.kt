/*
 * Builds the item lists for the app's bottom sheet menus. Each function resolves localized titles
 * through the given Context and pairs them with a style, an optional icon and one of the caller's
 * callbacks. It then passes the finished list to onShow instead of displaying anything itself, so
 * the caller owns presentation and decides what each action does. No state is kept between calls.
 * Some functions add or drop rows based on flag or nullable arguments, and most lists end with a
 * Cancel-styled row that is given no onClick here.
 */
package com.jaltenia.moneyproandroid.ui.compose

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.FileCopy
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Update
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceDatabaseLayer
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem

/**
 * Two-row confirmation sheet: a Delete-styled row that runs onDelete, followed by a Cancel row.
 */
fun showDeleteBottomSheetDialog(
    context: Context,
    onDelete: () -> Unit,
    onShow: (List<BottomSheetItem>) -> Unit
) {
    onShow(listOf(
        BottomSheetItem(
            title = context.getString(R.string.DeleteShortButtonTitle),
            style = BottomSheetItem.ItemStyle.Delete,
            onClick = onDelete
        ),
        BottomSheetItem(
            title = context.getString(R.string.CancelButtonTitle),
            style = BottomSheetItem.ItemStyle.Cancel
        )
    ))
}

/**
 * Lists one row per balance type, plus an optional online banking row; unlike most sheets in this
 * file, it adds no Cancel row.
 */
fun showCreateBalanceDialog(
    context: Context,
    balanceTypes: Set<Int>? = null,
    onTypeSelected: (Int) -> Unit,
    onConnect: (() -> Unit)? = null,
    onShow: (List<BottomSheetItem>) -> Unit
) {
    // A null balanceTypes means every type from MPBalanceBase.balanceTypes(), and toSet drops
    // duplicates. An empty set passed in yields no type rows, so the list can reach onShow empty
    // when onConnect is also null.
    val types = balanceTypes ?: MPBalanceBase.balanceTypes().toSet()
    val items = mutableListOf<BottomSheetItem>()
    // Rows follow the set's iteration order; toSet keeps first-seen order, so the order of
    // balanceTypes() carries through to the sheet.
    types.forEach { type ->
        val typeInt = type.toInt()
        // Title and asset icon are both looked up from the same type number. The lambda captures
        // typeInt, so each row reports its own type to onTypeSelected, for example 2 for the row
        // built from type 2.
        items.add(
            BottomSheetItem(
                title = context.getString(MPBalanceDatabaseLayer.stringResource(typeInt)),
                icon = BottomSheetItem.Icon.Asset(MPBalanceDatabaseLayer.defaultImageName(typeInt)),
                onClick = { onTypeSelected(typeInt) }
            )
        )
    }
    // The online banking row is appended after all type rows, and only when a connect callback is
    // supplied.
    if (onConnect != null) {
        items.add(
            BottomSheetItem(
                title = context.getString(R.string.OnlineBankingTitle),
                icon = BottomSheetItem.Icon.DrawableRes(R.drawable.ic_subscription_gold),
                onClick = onConnect
            )
        )
    }
    onShow(items)
}

/**
 * Final order is the text header, Delete, the optional Hide row, then Cancel, giving four rows for
 * a visible balance and three for a hidden one.
 */
fun showDeleteBalanceBottomSheetDialog(
    context: Context,
    balanceName: String,
    isBalanceHidden: Boolean,
    onHide: () -> Unit,
    onDelete: () -> Unit,
    onShow: (List<BottomSheetItem>) -> Unit
) {
    val items = mutableListOf<BottomSheetItem>()
    // The header puts the balance name on its own line above the message about the account having
    // transactions; as a Text row it has no callback.
    items.add(
        BottomSheetItem(
            title = "$balanceName\n${context.getString(R.string.HasTransactionsWithAccount)}",
            style = BottomSheetItem.ItemStyle.Text
        )
    )
    items.add(
        BottomSheetItem(
            title = context.getString(R.string.DeleteShortButtonTitle),
            style = BottomSheetItem.ItemStyle.Delete,
            onClick = onDelete
        )
    )
    // Hiding is offered only while the balance is visible, so onHide is never reachable for an
    // already hidden balance.
    if (!isBalanceHidden) {
        items.add(
            BottomSheetItem(
                title = context.getString(R.string.HideMenuTitle),
                icon = BottomSheetItem.Icon.DrawableRes(R.drawable.ic_password_hidden),
                onClick = onHide
            )
        )
    }
    items.add(
        BottomSheetItem(
            title = context.getString(R.string.CancelButtonTitle),
            style = BottomSheetItem.ItemStyle.Cancel
        )
    )
    onShow(items)
}

/**
 * The "apply to all" row is shown above "apply to current", which is the reverse of the parameter
 * order; the two rows get the DoneAll and Done icons respectively.
 */
fun showEditPlanTransactionBottomSheetDialog(
    context: Context,
    onEditCurrent: () -> Unit,
    onEditAll: () -> Unit,
    onShow: (List<BottomSheetItem>) -> Unit
) {
    onShow(listOf(
        BottomSheetItem(
            title = context.getString(R.string.ApplyAllPlanButtonTitle),
            style = BottomSheetItem.ItemStyle.Default,
            icon = BottomSheetItem.Icon.Vector(Icons.Filled.DoneAll),
            onClick = onEditAll
        ),
        BottomSheetItem(
            title = context.getString(R.string.ApplyCurrentPlanButtonTitle),
            style = BottomSheetItem.ItemStyle.Default,
            icon = BottomSheetItem.Icon.Vector(Icons.Filled.Done),
            onClick = onEditCurrent
        ),
        BottomSheetItem(
            title = context.getString(R.string.CancelButtonTitle),
            style = BottomSheetItem.ItemStyle.Cancel
        )
    ))
}

/**
 * Each reschedule row passes a fixed day offset to onReschedule: 1 for tomorrow, 3 for three days
 * and 7 for next week. All three rows share the planned-state icon.
 */
fun showRescheduleBottomSheetDialog(
    context: Context,
    onReschedule: (Int) -> Unit,
    onShow: (List<BottomSheetItem>) -> Unit
) {
    val plannedIconRes = R.drawable.ic_transaction_state_planned
    onShow(listOf(
        BottomSheetItem(
            title = context.getString(R.string.ResheduleTomorrow),
            style = BottomSheetItem.ItemStyle.Default,
            icon = BottomSheetItem.Icon.DrawableRes(plannedIconRes),
            onClick = { onReschedule(1) }
        ),
        BottomSheetItem(
            title = context.getString(R.string.Reshedule3Days),
            style = BottomSheetItem.ItemStyle.Default,
            icon = BottomSheetItem.Icon.DrawableRes(plannedIconRes),
            onClick = { onReschedule(3) }
        ),
        BottomSheetItem(
            title = context.getString(R.string.ResheduleNextWeek),
            style = BottomSheetItem.ItemStyle.Default,
            icon = BottomSheetItem.Icon.DrawableRes(plannedIconRes),
            onClick = { onReschedule(7) }
        ),
        BottomSheetItem(
            title = context.getString(R.string.CancelButtonTitle),
            style = BottomSheetItem.ItemStyle.Cancel
        )
    ))
}

fun showDeleteTransactionBottomSheetDialog(
    context: Context,
    isRegistered: Boolean,
    isOnce: Boolean,
    onDelete: () -> Unit,
    onDeleteAllFuture: () -> Unit,
    onShow: (List<BottomSheetItem>) -> Unit
) {
    // A registered or one-time transaction gets a single Remove row that calls onDelete, so
    // onDeleteAllFuture is never offered for it. Only when both flags are false does the sheet
    // offer two rows. For example, isRegistered=false and isOnce=false gives "delete future
    // entries" (Delete style), then "delete current" (trash icon), then Cancel, three rows in
    // total.
    val middleItems = if (isRegistered || isOnce) {
        listOf(
            BottomSheetItem(
                title = context.getString(R.string.RemoveButtonTitle),
                style = BottomSheetItem.ItemStyle.Delete,
                onClick = onDelete
            )
        )
    } else {
        listOf(
            BottomSheetItem(
                title = context.getString(R.string.DeleteFutureEnteres),
                style = BottomSheetItem.ItemStyle.Delete,
                onClick = onDeleteAllFuture
            ),
            BottomSheetItem(
                title = context.getString(R.string.DeleteCurrentPlanButtonTitle),
                style = BottomSheetItem.ItemStyle.Default,
                icon = BottomSheetItem.Icon.DrawableRes(R.drawable.ic_trash),
                onClick = onDelete
            )
        )
    }
    // The plus operator returns a new list with Cancel appended, so whichever branch ran, Cancel
    // is always the last row.
    onShow(middleItems + BottomSheetItem(
        title = context.getString(R.string.CancelButtonTitle),
        style = BottomSheetItem.ItemStyle.Cancel
    ))
}

/**
 * An explanatory text row comes first, then one Delete-styled action that calls onDelete, then
 * Cancel.
 */
fun showDeleteCategoryWithTransactionsDialog(
    context: Context,
    onDelete: () -> Unit,
    onShow: (List<BottomSheetItem>) -> Unit
) {
    onShow(listOf(
        BottomSheetItem(
            title = context.getString(R.string.HasTransactionsWithCategory),
            style = BottomSheetItem.ItemStyle.Text
        ),
        BottomSheetItem(
            title = context.getString(R.string.ChangeCategoryButtonTitle),
            style = BottomSheetItem.ItemStyle.Delete,
            onClick = onDelete
        ),
        BottomSheetItem(
            title = context.getString(R.string.CancelButtonTitle),
            style = BottomSheetItem.ItemStyle.Cancel
        )
    ))
}

/**
 * A question text row precedes three scope choices, mapped in display order to onApplyToThis (Done
 * icon), onApplyToFuture (Update icon) and onApplyToAll (DoneAll icon).
 */
fun showHandleOnlineCategoryBottomSheetDialog(
    context: Context,
    onApplyToThis: () -> Unit,
    onApplyToFuture: () -> Unit,
    onApplyToAll: () -> Unit,
    onShow: (List<BottomSheetItem>) -> Unit
) {
    onShow(listOf(
        BottomSheetItem(
            title = context.getString(R.string.OBCategorizationQuestion),
            style = BottomSheetItem.ItemStyle.Text
        ),
        BottomSheetItem(
            title = context.getString(R.string.OBCategorizationAnswerToThis),
            style = BottomSheetItem.ItemStyle.Default,
            icon = BottomSheetItem.Icon.Vector(Icons.Filled.Done),
            onClick = onApplyToThis
        ),
        BottomSheetItem(
            title = context.getString(R.string.OBCategorizationAnswerToFuture),
            style = BottomSheetItem.ItemStyle.Default,
            icon = BottomSheetItem.Icon.Vector(Icons.Filled.Update),
            onClick = onApplyToFuture
        ),
        BottomSheetItem(
            title = context.getString(R.string.OBCategorizationAnswerToAll),
            style = BottomSheetItem.ItemStyle.Default,
            icon = BottomSheetItem.Icon.Vector(Icons.Filled.DoneAll),
            onClick = onApplyToAll
        ),
        BottomSheetItem(
            title = context.getString(R.string.CancelButtonTitle),
            style = BottomSheetItem.ItemStyle.Cancel
        )
    ))
}

/**
 * Offers gallery and camera as image sources, each forwarding to its own launch callback, followed
 * by Cancel.
 */
fun showSelectImageBottomSheetDialog(
    context: Context,
    onStartGalleryActivity: () -> Unit,
    onStartCameraActivity: () -> Unit,
    onShow: (List<BottomSheetItem>) -> Unit
) {
    onShow(arrayListOf(
        BottomSheetItem(
            title = context.getString(R.string.PhotoLibrarySourceTitle),
            style = BottomSheetItem.ItemStyle.Default,
            icon = BottomSheetItem.Icon.DrawableRes(R.drawable.ic_gallery),
            onClick = onStartGalleryActivity
        ),
        BottomSheetItem(
            title = context.getString(R.string.CameraSourceTitle),
            style = BottomSheetItem.ItemStyle.Default,
            icon = BottomSheetItem.Icon.DrawableRes(R.drawable.ic_camera),
            onClick = onStartCameraActivity
        ),
        BottomSheetItem(
            title = context.getString(R.string.CancelButtonTitle),
            style = BottomSheetItem.ItemStyle.Cancel
        )
    ))
}

fun showBottomSheetCancelChangesDialog(
    context: Context,
    onCancel: () -> Unit,
    onShow: (List<BottomSheetItem>) -> Unit
) {
    // The text row joins the cancel request and the lost-changes warning with one space. No row
    // here uses the Cancel style. The "No, continue" row has an empty onClick, so choosing it
    // triggers no callback from this function.
    onShow(listOf(
        BottomSheetItem(
            title = context.getString(R.string.CancelRequest) + " " + context.getString(R.string.LostChangesInfo),
            style = BottomSheetItem.ItemStyle.Text
        ),
        BottomSheetItem(
            title = context.getString(R.string.YesCancelButtonTitle),
            icon = BottomSheetItem.Icon.DrawableRes(R.drawable.ic_close),
            onClick = onCancel
        ),
        BottomSheetItem(
            title = context.getString(R.string.NoContinueButtonTitle),
            icon = BottomSheetItem.Icon.DrawableRes(R.drawable.ic_arrow_down),
            onClick = {}
        )
    ))
}

fun showSupportBottomSheetDialog(
    context: Context,
    onExportLogs: () -> Unit,
    onExportBackup: () -> Unit,
    onShow: (List<BottomSheetItem>) -> Unit
) {
    // An explanatory text row comes first, then separate rows for exporting diagnostic logs
    // (History icon) and exporting a backup (FileCopy icon), then Cancel.
    onShow(listOf(
        BottomSheetItem(
            title = context.getString(R.string.FeedbackDataAlertText_android),
            style = BottomSheetItem.ItemStyle.Text
        ),
        BottomSheetItem(
            title = context.getString(R.string.FeedbackDiagnosticDataButtonTitle),
            icon = BottomSheetItem.Icon.Vector(Icons.Filled.History),
            onClick = onExportLogs
        ),
        BottomSheetItem(
            title = context.getString(R.string.FeedbackImpersonalDataButtonTitle),
            icon = BottomSheetItem.Icon.Vector(Icons.Filled.FileCopy),
            onClick = onExportBackup
        ),
        BottomSheetItem(
            title = context.getString(R.string.CancelButtonTitle),
            style = BottomSheetItem.ItemStyle.Cancel
        )
    ))
}

fun showTransactionOnlineBankingBottomSheetDialog(
    context: Context,
    onShowCategory: () -> Unit,
    onExportLogs: () -> Unit,
    onShow: (List<BottomSheetItem>) -> Unit
) {
    // Two actions for a bank-linked transaction, showing its banking category and sending
    // diagnostic data, followed by Cancel.
    onShow(listOf(
        BottomSheetItem(
            title = context.getString(R.string.OBCategorizationBankingCategory),
            style = BottomSheetItem.ItemStyle.Default,
            icon = BottomSheetItem.Icon.DrawableRes(R.drawable.ic_info),
            onClick = onShowCategory
        ),
        BottomSheetItem(
            title = context.getString(R.string.SendDiagnosticDataButtonTitle),
            style = BottomSheetItem.ItemStyle.Default,
            icon = BottomSheetItem.Icon.Vector(Icons.Filled.History),
            onClick = onExportLogs
        ),
        BottomSheetItem(
            title = context.getString(R.string.CancelButtonTitle),
            style = BottomSheetItem.ItemStyle.Cancel
        )
    ))
}

fun showBalanceOnlineBankingBottomSheetDialog(
    context: Context,
    onReconnect: () -> Unit,
    onExportLogs: () -> Unit,
    onShow: (List<BottomSheetItem>) -> Unit
) {
    // Same layout as the transaction variant, but the first action reconnects the balance's online
    // banking (refresh icon) instead of showing a category.
    onShow(listOf(
        BottomSheetItem(
            title = context.getString(R.string.OBReconnectButtonTitle),
            style = BottomSheetItem.ItemStyle.Default,
            icon = BottomSheetItem.Icon.DrawableRes(R.drawable.ic_refresh),
            onClick = onReconnect
        ),
        BottomSheetItem(
            title = context.getString(R.string.SendDiagnosticDataButtonTitle),
            style = BottomSheetItem.ItemStyle.Default,
            icon = BottomSheetItem.Icon.Vector(Icons.Filled.History),
            onClick = onExportLogs
        ),
        BottomSheetItem(
            title = context.getString(R.string.CancelButtonTitle),
            style = BottomSheetItem.ItemStyle.Cancel
        )
    ))
}

fun showDeleteBudgetPlanBottomSheetDialog(
    context: Context,
    hasNextOrOverlapping: Boolean,
    onDeleteAllNext: () -> Unit,
    onDeleteOnlyThis: () -> Unit,
    onShow: (List<BottomSheetItem>) -> Unit
) {
    val trashIconRes = R.drawable.ic_trash
    // With following or overlapping budgets there are two choices: "delete all next" (Delete
    // style) and "only this" (trash icon). Otherwise a single Delete row calls onDeleteOnlyThis,
    // and onDeleteAllNext is never offered.
    val items = if (hasNextOrOverlapping) {
        listOf(
            BottomSheetItem(
                title = context.getString(R.string.DeleteAllNextBudget),
                style = BottomSheetItem.ItemStyle.Delete,
                onClick = onDeleteAllNext
            ),
            BottomSheetItem(
                title = context.getString(R.string.DeleteOnlyThisBudget),
                style = BottomSheetItem.ItemStyle.Default,
                icon = BottomSheetItem.Icon.DrawableRes(trashIconRes),
                onClick = onDeleteOnlyThis
            )
        )
    } else {
        listOf(
            BottomSheetItem(
                title = context.getString(R.string.DeleteShortButtonTitle),
                style = BottomSheetItem.ItemStyle.Delete,
                onClick = onDeleteOnlyThis
            )
        )
    }
    // Cancel is appended to whichever branch was built, giving three rows when
    // hasNextOrOverlapping is true and two when it is false.
    onShow(items + BottomSheetItem(
        title = context.getString(R.string.CancelButtonTitle),
        style = BottomSheetItem.ItemStyle.Cancel
    ))
}
