package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import android.content.Context

import com.jaltenia.moneyproandroid.presentation.TransactionUI

/**
 * Runs each time the form appears. In choose-suggested mode the suggestion list opens at once,
 * until one is picked (mode Suggested) or the screen closes. A new record that is still unchanged
 * gets the focus on its first amount: the first split with a category, or a transfer's cash.
 */
internal fun contentEffect(
    model: TransactionScreenModel,
    mode: TransactionScreenModel.Mode,
    activity: TransactionActivity,
    context: Context,
    transaction: TransactionUI.DraftItem,
) {
    if (model.isForChooseSuggested && mode !is TransactionScreenModel.Mode.Suggested) {
        activity.startSuggestedTransactionListActivity(context, activity.suggestedListLauncher, transaction.keyId)
        return
    }
    if (mode == TransactionScreenModel.Mode.Create && !model.getHasChanges()) {
        val focusId = if (transaction.type == TransactionUI.TransactionType.Transfer) {
            (transaction.cash ?: transaction.secondCash)?.id
        } else {
            transaction.splits.firstOrNull()?.takeIf { it.category != null }?.id
        }
        focusId?.let { model.requestFocus(it) }
    }
}
