/*
 * Routes each navigation event from the balances page view model to the helper that starts the
 * matching screen, passing on any data the event carries.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import android.content.Context

// Opens the screen that matches a navigation event from the balances page view model.
internal fun handleBalancesPageEvent(
    context: Context,
    event: BalancesPageViewModel.Event
) {
    // Events without data are matched by equality, while the two that carry data use is checks, so
    // their fields can be read through smart casts.
    when(event) {
        BalancesPageViewModel.Event.ToImportFileListActivity -> {
            startImportFileListActivity(context)
        }
        BalancesPageViewModel.Event.ToChooseColumnTypeActivity -> {
            startChooseColumnTypeActivity(context)
        }
        BalancesPageViewModel.Event.ToImportTransactionListActivity -> {
            startImportTransactionListActivity(context)
        }
        BalancesPageViewModel.Event.ToProviderSearchActivity -> {
            startProviderSelectActivity(context)
        }
        is BalancesPageViewModel.Event.ToOnlineBankingActivity -> {
            startOnlineBankingActivity(context, event.provider)
        }
        is BalancesPageViewModel.Event.ToWebActivity -> {
            startWebActivity(context, event.token, event.provider, event.sessionType)
        }
    }
}
