package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Internal FlowCollector that passes each new page index together with the previous one
 * to onPageChanged and then stores it as the current page
 */
private class PageChangeCollector(
    private val onPageChanged: (Int, Int) -> Unit,
    private val currentPage: MutableState<Int>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The callback receives (new, previous) and must run before the store below, or both
        // arguments would be the same value.
        onPageChanged(value, currentPage.value)
        currentPage.value = value
    }
}
