/*
 * Asks the transaction-use check whether the given category is used by any transaction.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data

import com.jaltenia.moneyproandroid.domain.model.MPCategory

internal suspend fun BudgetDataViewModel.categoryHasTransactions(category: MPCategory): Boolean = checkForUseInTransactionsUseCase(category)
