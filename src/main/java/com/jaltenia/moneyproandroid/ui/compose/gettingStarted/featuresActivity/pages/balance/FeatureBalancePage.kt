/*
 * Animates a getting-started demo of the balance feature by revealing balances one at a time. A
 * bar chart of assets against liabilities and a list grouped by balance type both update as each
 * balance appears. The public composable takes the balances and the sum formatter from
 * FeatureBalanceModel and passes them to a private overload. That overload keeps the revealed
 * items and the next index in remembered state, advanced by two LaunchedEffects. BalanceList then
 * groups the revealed items into sections.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.balance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.BalanceListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.sections.BalanceSectionListItem
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.BarChart
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

import kotlinx.coroutines.delay

@Composable
fun FeatureBalancePage(
    model: FeatureBalanceModel = viewModel()
) {
    FeatureBalancePage(
        list = model.balances,
        formatSum = { model.formatSum(it) }
    )
}

@Composable
private fun FeatureBalancePage(
    list: List<Balance>,
    formatSum: (Double) -> String
) {
    // Holds the revealed balances, always a prefix of list in its original order.
    val currentBalances = remember { mutableStateListOf<Balance>() }
    // Index of the next balance to reveal; 0 means the first effect has not finished yet.
    val index = remember { mutableIntStateOf(0) }
    // 1) First-launch: adding first balance
    LaunchedEffect(Unit) {
        delay(500)
        list.firstOrNull()?.let { currentBalances.add(it) }
        // Set to 1 even when list is empty, so the second effect starts and its size check stops
        // it at once.
        index.intValue = 1
    }

    // 2) When index changes: adding next balance with a delay
    LaunchedEffect(index.intValue) {
        // With three balances, item 0 appears at 500 ms and index becomes 1. The effect relaunches
        // on each index change, adding item 1 and then item 2 after 850 ms each. It stops when
        // index reaches 3.
        if (index.intValue == 0 || index.intValue >= list.size) return@LaunchedEffect
        delay(850)
        list.getOrNull(index.intValue)?.let { currentBalances.add(it) }
        index.intValue += 1
    }

    // Calculating chart
    val assetTypes = currentBalances.filter { it.isAsset() }
    // Every revealed balance that is not an asset is counted as a liability.
    val liabilityTypes = currentBalances.minus(assetTypes.toSet())
    val totalAssets = assetTypes.sumOf { it.amount.sum }
    val totalLiabilities = liabilityTypes.sumOf { it.amount.sum }
    val totalSegment = totalAssets + totalLiabilities
    // Shares of the combined total: assets of 300 and liabilities of 100 give 0.75 and 0.25.
    // Before anything is revealed the total is 0, and both shares are 0 instead of dividing by
    // zero.
    val assetSegmentValue: Number = if (totalSegment == 0.0) 0f else totalAssets/totalSegment
    val liabilitiesSegmentValue: Number = if (totalSegment == 0.0) 0f else totalLiabilities/totalSegment
    // The formatted total is passed as both text arguments of the segment.
    val assetSegment = FactChartModel.Segment(assetSegmentValue.toFloat(), formatSum(totalAssets), formatSum(totalAssets))
    val liabilitiesSegment = FactChartModel.Segment(liabilitiesSegmentValue.toFloat(), formatSum(totalLiabilities), formatSum(totalLiabilities))

    // UI
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Selection does nothing, so the chart is display-only here.
        BarChart(
            modifier = Modifier.padding(vertical = 10.dp, horizontal = 5.dp).fillMaxWidth(),
            segments = listOf(assetSegment, liabilitiesSegment),
            colors = listOf(MaterialTheme.moneyProTheme.positiveValue, MaterialTheme.moneyProTheme.negativeValue),
            onSelect = {}
        )
        BalanceList(
            list = currentBalances,
            formatSum = formatSum
        )
    }
}

@Composable
private fun BalanceList(
    list: List<Balance>,
    formatSum: (Double) -> String
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Sections follow the order of balanceTypes(), and a type with no revealed balances gets
        // no header.
        listBalanceTypesNotEmpty@ for (type in MPBalanceBase.balanceTypes()) {
            val currentTypeList = list.filter { it.type == type }
            if (currentTypeList.isEmpty()) continue@listBalanceTypesNotEmpty
            // The section header shows the sum of the revealed balances of this type only.
            val amount = currentTypeList.sumOf { it.amount.sum }
            item {
                // Types 0 to 3 map to string resources, and any other type gets an empty title.
                val sectionTitle = when(type) {
                    0 -> stringResource(R.string.BalanceCategoryCashFlow)
                    1 -> stringResource(R.string.BalanceCategoryCreditCard)
                    2 -> stringResource(R.string.BalanceCategoryOtherTotalAssets)
                    3 -> stringResource(R.string.BalanceCategoryOtherLiabilities)
                    else -> ""
                }
                BalanceSectionListItem(
                    title = sectionTitle,
                    amount = formatSum(amount)
                ) }
            // Every row except the last one in its section draws a divider.
            itemsIndexed(currentTypeList) { index, it ->
                BalanceListItem(
                    balance = it,
                    drawDivider = (currentTypeList.size - 1) != index,
                    onClick = EMPTY,
                    onDeleteClick = EMPTY
                )
            }
        }
    }
}
