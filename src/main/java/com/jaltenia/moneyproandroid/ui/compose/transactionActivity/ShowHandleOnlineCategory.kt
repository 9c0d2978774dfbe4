/*
 * Shows a bottom sheet asking how widely a changed online category applies: to this transaction,
 * to future ones, or to all. Every option calls performUpdate with scheduleOnExecute false and the
 * matching CategoryApplyType, the same values applyTransactionUpdate branches on.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import com.jaltenia.moneyproandroid.ui.compose.showHandleOnlineCategoryBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionScreenModel.CategoryApplyType

internal fun TransactionScreenModel.showHandleOnlineCategory(
    performUpdate: (scheduleOnExecute: Boolean, applyType: CategoryApplyType?) -> Unit
) {
    // The dialog helper builds the sheet content, and onShow hands it to bottomSheetDialogEmitter
    // for display.
    showHandleOnlineCategoryBottomSheetDialog(
        context = applicationContext,
        onApplyToThis = {
            performUpdate(false, CategoryApplyType.THIS)
        },
        onApplyToFuture = {
            performUpdate(false, CategoryApplyType.FUTURE)
        },
        onApplyToAll = {
            performUpdate(false, CategoryApplyType.ALL)
        },
        onShow = { sheetContent ->
            bottomSheetDialogEmitter.showDialog(sheetContent)
        },
    )
}
