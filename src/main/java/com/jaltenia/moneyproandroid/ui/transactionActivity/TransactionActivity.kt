/*
 * Transaction editing screen, with its presenter built by the injected Hilt factory. Beyond what
 * it inherits through Hilt_TransactionActivity, it can launch the suggested-transaction list and
 * show a subscription dialog when a feature is unavailable. It can also show a four-row action
 * sheet that asks how an online category choice should apply. The user's answer goes back to the
 * presenter through the callback passed in.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.content.Intent
import android.os.Bundle

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.hilt.mvp.TransactionActivityPresenterFactory

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable

import javax.inject.Inject

import onlineBanking.ui.suggestedTransactionListActivity.SuggestedTransactionListActivity

@AndroidEntryPoint
class TransactionActivity : Hilt_TransactionActivity(), TransactionActivityContract.View {

    @Inject
    override lateinit var presenterFactory: TransactionActivityPresenterFactory

    override fun startSuggestedTransactionListActivity(transaction: MPTransaction) {
        val intent = Intent(this@TransactionActivity, SuggestedTransactionListActivity::class.java)
        // The transaction key is cast to Serializable so it can travel as an extra, under the name
        // SuggestedTransactionListPresenter.TransactionKey.
        intent.putExtra(
            "SuggestedTransactionListPresenter.TransactionKey",
            transaction.key() as Serializable
        )
        // Request code 1012 lets the result be matched when it returns through
        // handleOnActivityResult.
        startActivityForResult(intent, 1012)
    }

    override fun showFeatureUnavailable(feature: MPBillingManager.Companion.Feature, source: Bundle?) {
        // The inherited handling runs first, and then the subscription dialog is shown with
        // argument 4.
        super.showFeatureUnavailable(feature, source)

        showSubscriptionDialog(
            supportFragmentManager,
            4
        )
    }

    override fun showHandleOnlineCategoryDialog(callback: ActionSheetDialog.OnItemSelectListener) {
        // First item is the question title, the rest are answer buttons
        val items = arrayOf(
            ActionSheetDialogItem(
                3,
                getString(R.string.OBCategorizationQuestion),
                -1
            ), ActionSheetDialogItem(
                0,
                getString(R.string.OBCategorizationAnswerToThis),
                0
            ),
            ActionSheetDialogItem(
                0,
                getString(R.string.OBCategorizationAnswerToFuture),
                1
            ), ActionSheetDialogItem(
                0,
                getString(R.string.OBCategorizationAnswerToAll),
                2
            )
        )
        // The third arguments, -1 for the title and 0, 1 and 2 for the three answers in order,
        // tell the rows apart for the callback.
        ActionSheetDialog.create(this, items, callback).show()
    }

    override fun handlePaidClick(transaction: MPTransaction) {
    }
}
