package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import com.jaltenia.moneyproandroid.ui.compose.showEditPlanTransactionBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionScreenModel.CategoryApplyType

/**
 * Only "this" sets scheduleOnExecute. applyType stays null for both choices, so no categorisation
 * scope is applied.
 */
internal fun TransactionScreenModel.showEditPlanTransaction(
    performUpdate: (scheduleOnExecute: Boolean, applyType: CategoryApplyType?) -> Unit
) {
    showEditPlanTransactionBottomSheetDialog(
        context = applicationContext,
        onThis = {
            performUpdate(true, null)
        },
        onAll = {
            performUpdate(false, null)
        },
        showSheetContent = { sheetContent ->
            bottomSheetDialogEmitter.showDialog(sheetContent)
        },
    )
}
