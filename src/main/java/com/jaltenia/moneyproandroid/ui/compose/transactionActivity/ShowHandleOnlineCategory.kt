package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import com.jaltenia.moneyproandroid.ui.compose.showHandleOnlineCategoryBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionScreenModel.CategoryApplyType

/**
 * Every choice passes scheduleOnExecute = false. Only the apply scope differs, and it decides
 * whether the category change reaches beyond this transaction.
 */
internal fun TransactionScreenModel.showHandleOnlineCategory(
    performUpdate: (scheduleOnExecute: Boolean, applyType: CategoryApplyType?) -> Unit
) {
    showHandleOnlineCategoryBottomSheetDialog(
        context = applicationContext,
        onThis = {
            performUpdate(false, CategoryApplyType.THIS)
        },
        onFurther = {
            performUpdate(false, CategoryApplyType.FUTURE)
        },
        onAll = {
            performUpdate(false, CategoryApplyType.ALL)
        },
        showSheetContent = { sheetContent ->
            bottomSheetDialogEmitter.showDialog(sheetContent)
        },
    )
}
