/*
 * Activity that lists a balance's transactions and acts as the View in
 * BalanceTransactionListContract, getting its presenter factory from Hilt. The presenter calls
 * back into it to open the transaction editor, either normally or in suggested mode, and to show
 * the online-categorization choice dialog. The user's choice in that dialog goes back through the
 * listener the presenter passes in.
 */
package com.jaltenia.moneyproandroid.ui.balanceTransactionListActivity

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.hilt.mvp.BalanceTransactionListPresenterFactory
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivityInSuggestedMode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BalanceTransactionListActivity : Hilt_BalanceTransactionListActivity(), BalanceTransactionListContract.View {

    /**
     * Hilt fills this field during the generated base class's onCreate, so reading it before then
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var presenterFactory: BalanceTransactionListPresenterFactory

    override fun startSuggestedTransactionListActivity(transactionKey: MPTransaction.Key) {
        startEditTransactionActivityInSuggestedMode(this, transactionKey)
    }

    override fun startEditTransactionActivity(key: MPTransaction.Key, isOnlineTransaction: Boolean) {
        // The fully qualified name calls the top-level compose function rather than this override.
        // An unqualified call would resolve to this method and recurse. Only the key is passed on.
        com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivity(this, transactionKey = key)
    }

    override fun showHandleOnlineCategoryDialog(itemSelectListener: ActionSheetDialog.OnItemSelectListener) {
        // The first item is the question header, the others are the answer choices 0..2
        val items = arrayOf(
            ActionSheetDialogItem(
                3,
                getString(R.string.OBCategorizationQuestion),
                -1
            ),
            ActionSheetDialogItem(
                0,
                getString(R.string.OBCategorizationAnswerToThis),
                0
            ),
            ActionSheetDialogItem(
                0,
                getString(R.string.OBCategorizationAnswerToFuture),
                1
            ),
            ActionSheetDialogItem(
                0,
                getString(R.string.OBCategorizationAnswerToAll),
                2
            )
        )

        // A new dialog is created and shown on every call, and the chosen item is reported to
        // itemSelectListener.
        val actionDialog = ActionSheetDialog.create(this, items, itemSelectListener)
        actionDialog.show()
    }

}
