/*
 * Shows a bottom sheet, through the screen model's dialog emitter, asking whether to edit the
 * current planned occurrence or all of them. Both choices call performUpdate with no category
 * apply type; scheduleOnExecute is true only for the current occurrence.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import com.jaltenia.moneyproandroid.ui.compose.showEditPlanTransactionBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionScreenModel.CategoryApplyType

internal fun TransactionScreenModel.showEditPlanTransaction(
    performUpdate: (scheduleOnExecute: Boolean, applyType: CategoryApplyType?) -> Unit
) {
    showEditPlanTransactionBottomSheetDialog(
        context = applicationContext,
        onEditCurrent = {
            performUpdate(true, null)
        },
        onEditAll = {
            performUpdate(false, null)
        },
        onShow = { sheetContent ->
            bottomSheetDialogEmitter.showDialog(sheetContent)
        },
    )
}
