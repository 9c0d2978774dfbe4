/*
 * Keeps composable lambdas as single shared instances: one draws a transaction row placeholder,
 * the other previews the balance transaction list screen. The preview gives Content a one-page
 * PagingData flow of mock transactions and a remembered UIState, so only the date-picker
 * visibility and the start and end dates react to input.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems

import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.TransactionListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

import kotlinx.coroutines.flow.flowOf

internal object ComposableSingletonsBalanceTransactionListActivityKt {

  /**
   * Passes the given modifier straight through, so callers set the placeholder's size and spacing.
   */
  internal val transactionListItemPlaceholder: @Composable (Modifier) -> Unit = {
    TransactionListItemPlaceholder(it)
  }

  /**
   * Preview content: the transaction list of a mock balance, with the date range
   * kept in local state.
   */
  internal val contentPreview: @Composable () -> Unit = {
    var state by remember {
      // Remembered so that edits from the date callbacks survive recomposition; the mock balance
      // is copied with its type changed and marked selected.
      mutableStateOf(
        BalanceTransactionListModel.UIState(
          MockData.balance.copy(type = 1, isSelected = true)
        )
      )
    }
    val items = flowOf(PagingData.from(MockData.transactions)).collectAsLazyPagingItems()
    Box(modifier = Modifier.background(MaterialTheme.moneyProTheme.popover)) {
      // The five empty lambdas and the final one drop their events; each other callback swaps
      // state for a copy, which recomposes the preview.
      Content(
        Modifier.padding(vertical = 10.dp),
        state,
        items,
        {},
        {},
        {},
        {},
        {},
        { isVisible -> state = state.copy(showDatePicker = isVisible) },
        { newDate -> state = state.copy(startDate = newDate) },
        { newDate -> state = state.copy(endDate = newDate) },
        { _ -> }
      )
    }
  }
}
