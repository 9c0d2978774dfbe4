/*
 * Builds the balances page UI state by sorting each group's balances to match a saved id order,
 * then bundling them with refresh states, import infos and both chart segments. Debug lines are
 * printed before and after.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import com.jaltenia.moneyproandroid.logic.MPImportInfoManager
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel
import onlineBanking.logic.MPOnlineBankingRefreshStateManager

internal suspend fun combineUiState(
        balances: Map<Int, List<Balance>>?,
        segments: Pair<FactChartModel.Segment, FactChartModel.Segment>,
        order: Map<Int, List<String>>?,
        refreshStates: Map<String, MPOnlineBankingRefreshStateManager.RefreshState>,
        importInfos: Map<String, MPImportInfoManager.ImportInfo>
    ): BalancesPageViewModel.UiState {
        println("BalanceTabDebug: === combine triggered ===")
        println("BalanceTabDebug: order is null? ${order == null}")
        // With no order map, balances pass through unsorted, and null balances stay null.
        val sorted = if (order != null) balances?.mapValues { (groupId, list) ->
            val ids = order.get(groupId)
            if (ids != null) {
                // Ids missing from the order get index -1 and move to the front in their original
                // order, so ids ["b","a"] turn a,b,c into c,b,a.
                list.sortedBy { ids.indexOf(it.id) }
            } else list
        } else balances
        val state = BalancesPageViewModel.UiState(
            sorted,
            refreshStates,
            importInfos,
            listOf(segments.first, segments.second)
        )
        println("BalanceTabDebug: Emitting new UiState. Balances sections count: ${sorted?.size}")
        println("BalanceTabDebug: ==========================")
        return state
    }
