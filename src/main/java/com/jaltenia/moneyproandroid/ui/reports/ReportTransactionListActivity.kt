/*
 * Opens transaction screens from a report's transaction list. balanceLogic decides whether each
 * transaction counts as online. Edits go to TransactionActivity. Registering an online plan
 * transaction opens SuggestedTransactionListActivity, and transactionLogic registers every other
 * transaction directly.
 */
package com.jaltenia.moneyproandroid.ui.reports

import android.content.Intent
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.reports.ReportTransactionListActivityBase
import com.jaltenia.moneyproandroid.ui.transactionActivity.TransactionActivity
import java.io.Serializable
import onlineBanking.ui.suggestedTransactionListActivity.SuggestedTransactionListActivity

class ReportTransactionListActivity: ReportTransactionListActivityBase() {
    override fun startEditTransactionActivity(transaction: MPTransaction) {
        val intent = Intent(this, TransactionActivity::class.java)
        // The two branches differ only in the extra key that carries key() and in the mode value,
        // 2 for online and 1 otherwise, so each presenter key must stay paired with its mode.
        if (transaction.isOnlineTransaction(balanceLogic)) {
            intent.putExtra("TransactionActivityEditOnlinePresenter.TransactionPrimaryKey", transaction.key() as Serializable)
            intent.putExtra("TransactionActivity.Mode", 2)
        } else {
            intent.putExtra("TransactionActivityEditPresenter.TransactionPrimaryKey", transaction.key() as Serializable)
            intent.putExtra("TransactionActivity.Mode", 1)
        }
        startActivity(intent)
    }

    override fun handleTransactionRegisterClick(transaction: MPTransaction) {
        // isOnlinePlanTransaction is a separate check from the isOnlineTransaction used when
        // editing.
        if (transaction.isOnlinePlanTransaction(balanceLogic)) showSuggestedTransactionListActivity(transaction)
        else transactionLogic.registerTransaction(transaction)
    }

    private fun showSuggestedTransactionListActivity(transaction: MPTransaction) {
        val intent = Intent(this, SuggestedTransactionListActivity::class.java)
        // Sends primaryKey here, not key() as the edit path does.
        intent.putExtra("SuggestedTransactionListPresenter.TransactionId", transaction.primaryKey)

        startActivity(intent)
    }
}
