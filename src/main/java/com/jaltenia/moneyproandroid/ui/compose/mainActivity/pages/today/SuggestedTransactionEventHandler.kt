/*
 * Acts as a suspending event handler: for a ToSuggestedTransactionListActivity event it calls
 * startEditTransactionActivityInSuggestedMode with the activity given at construction and that
 * event's transaction key.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import android.app.Activity
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivityInSuggestedMode

class SuggestedTransactionEventHandler(private val activity: Activity) : suspend (TodayPageViewModel.Event) -> Unit {
    override suspend fun invoke(event: TodayPageViewModel.Event) {
        when (event) {
            is TodayPageViewModel.Event.ToSuggestedTransactionListActivity -> startEditTransactionActivityInSuggestedMode(activity, event.transactionKey)
        }
    }
}
