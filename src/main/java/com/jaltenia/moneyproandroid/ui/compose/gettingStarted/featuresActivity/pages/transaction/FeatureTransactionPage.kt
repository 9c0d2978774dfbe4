/*
 * Runs an onboarding demo of a transaction list: a planned transaction swipes open by itself, and
 * when it is registered it moves to the top of the paid list and then collapses. The public
 * composable waits for two LiveData lists from FeatureTransactionPageModel, then hands them to a
 * private overload that keeps its own copies in state. One map from transaction id to SwipeState
 * drives every row. Effects write NeedExpand and NeedCollapse to it, and row callbacks write
 * Expanded and Collapsed. The sequence is: expand the last planned item after 500 ms, then wait
 * 500 ms after a press, move the item, wait 400 ms more and collapse it.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.transaction

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.HiddenMeasureBox
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LoadingList
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.TransactionPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwipeState
import com.jaltenia.moneyproandroid.ui.compose.listItems.sections.SectionTransparentListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.Amount
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.AutoSwipeTransactionView
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionState
import kotlinx.coroutines.delay
import java.util.Date

/**
 * Shows four transaction placeholders until both lists have a value, then the real page.
 */
@Composable
fun FeatureTransactionPage(
    model: FeatureTransactionPageModel = viewModel()
) {
    // observeAsState yields null until the LiveData has emitted, which is what the null checks
    // below rely on.
    val plannedTransactions = model.plannedTransactions.observeAsState().value
    val registeredTransactions = model.registeredTransactions.observeAsState().value

    if (plannedTransactions != null && registeredTransactions != null) {
        FeatureTransactionPage(plannedTransactions, registeredTransactions)
    } else {
        LoadingList(count = 4) {
            TransactionPlaceholder(it)
        }
    }
}

@Composable
private fun FeatureTransactionPage(
    plannedTransactions: List<TransactionUI.Item>,
    registeredTransactions: List<TransactionUI.Item>
) {
    // Recomputed from the parameters on every recomposition. It seeds the swipe map and feeds the
    // hidden width measurement.
    val allTransactions = registeredTransactions + plannedTransactions
    // remember has no keys, so these copies are taken once. Later parameter values are ignored,
    // and moves happen only in this local state.
    val plansState = remember { mutableStateOf(plannedTransactions) }
    val regsState = remember { mutableStateOf(registeredTransactions) }
    val buttonPlannedPressed = remember { mutableStateOf(false) }

    // Every id starts Collapsed. Rows also fall back to Collapsed for an id missing from the map.
    val swipeViewStates = remember {
        mutableStateMapOf<String, SwipeState>().apply {
            putAll(allTransactions.associate { it.id to SwipeState.Collapsed })
        }
    }

    // Runs once on entry. For planned [A, B] it asks B to expand after 500 ms.
    LaunchedEffect(Unit) {
        delay(500)
        val plannedItem = plansState.value.lastOrNull()
        if (plannedItem != null) {
            // показать кнопки у запланированной транзакции
            swipeViewStates[plannedItem.id] = SwipeState.NeedExpand
        }
    }

    // Restarts whenever the pressed flag changes and acts only when it turns true. Resetting the
    // flag first lets the next press start a new run.
    LaunchedEffect(buttonPlannedPressed.value) {
        if (buttonPlannedPressed.value) {
            delay(500)
            buttonPlannedPressed.value = false
            // The filter takes a snapshot, so state writes inside the loop do not change which ids
            // are visited.
            val expannedStateItems = swipeViewStates.filter { it.value == SwipeState.Expanded }
            // An Expanded id that is not a planned item ends the whole effect. For B: plans
            // becomes [A], regs becomes [B with today's date, Registered, C...], and B keeps
            // Expanded.
            expannedStateItems.forEach { (key, _) ->
                val plannedItem = plansState.value.firstOrNull { it.id == key } ?: return@LaunchedEffect
                plansState.value = plansState.value.minus(plannedItem) // уберем транзакцию из списка запланированных
                regsState.value =
                    listOf(plannedItem.copy(date = Date(), state = TransactionState.Registered)) + regsState.value // добавить транзакцию в начало списка транзакций
                swipeViewStates[plannedItem.id] = SwipeState.Expanded // перемещаем стейт, сворачивание обработает эффект ниже
            }
        }
    }
    // The map instance never changes, so this restarts only when regsState gets a new list, such
    // as after the move above. It stops at the first Expanded id not found among registered items.
    LaunchedEffect(regsState.value, swipeViewStates) {
        val expannedItems = swipeViewStates.filter { it.value == SwipeState.Expanded }
        expannedItems.forEach { (key, _) ->
            val regItem = regsState.value.firstOrNull { it.id == key } ?: return@LaunchedEffect
            delay(400)
            swipeViewStates[regItem.id] = SwipeState.NeedCollapse
        }
    }

    // Stays 0 until the hidden box reports its size, so amount columns start at zero width.
    val amountItemWidth = remember { mutableIntStateOf(0) }

    // невидимо измеряем самую широкую сумму, чтобы выровнять колонку сумм
    HiddenMeasureBox(
        onSizeChanged = { amountItemWidth.intValue = it.width }
    ) {
        // Start alignment lets the column take the width of the widest Amount, which then becomes
        // the shared width of every row's amount.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            allTransactions.forEach {
                Amount(amount = it.amount)
            }
        }
    }

    val density = LocalDensity.current
    val amountItemWidthDp = with(density) { amountItemWidth.intValue.toDp() }

    LazyColumn(modifier = Modifier.fillMaxSize()) {

        this@LazyColumn.item {
            // The planned header fades out once the last planned item has moved.
            AnimatedVisibility (visible = plansState.value.isNotEmpty()) {
                SectionTransparentListItem(title = stringResource(R.string.PlannedTransactionTitle))
            }
        }

        // The same id is used as the key in both sections, so a moved transaction keeps its
        // identity across the list.
        this@LazyColumn.items(plansState.value, key = { it.id }) { planItem ->
            AutoSwipeTransactionView(
                Modifier.animateItem(
                    fadeInSpec = tween(350, 50, LinearOutSlowInEasing),
                    placementSpec = spring<IntOffset>(
                        dampingRatio = 0.80f,
                        stiffness = 300f
                    ),
                    fadeOutSpec = tween(250, 0, FastOutLinearInEasing)
                ),
                planItem, amountWidth = amountItemWidthDp, state = swipeViewStates[planItem.id] ?: SwipeState.Collapsed, registerButtonClicked = swipeViewStates[planItem.id] == SwipeState.Expanded && buttonPlannedPressed.value,
                animationDuration = 1500L,
                { swipeViewStates[planItem.id] = SwipeState.Expanded; buttonPlannedPressed.value = true },
                { swipeViewStates[planItem.id] = SwipeState.Collapsed }
            )
        }

        // The paid header is always shown, even while the paid list is empty.
        this@LazyColumn.item {
            SectionTransparentListItem(title = stringResource(R.string.PaidTransactionTitle))
        }

        this@LazyColumn.items(regsState.value, key = { it.id }) { regItem ->
            AutoSwipeTransactionView(
                Modifier.animateItem(
                    fadeInSpec = tween(300, 100, FastOutSlowInEasing),
                    placementSpec = spring<IntOffset>(
                        dampingRatio = 0.70f,
                        stiffness = 250f
                    ),
                    fadeOutSpec = spring<Float>(
                        dampingRatio = 0.70f,
                        stiffness = 250f
                    )
                ),
                regItem, amountWidth = amountItemWidthDp, state = swipeViewStates[regItem.id] ?: SwipeState.Collapsed, registerButtonClicked = false,
                animationDuration = 1500L,
                { swipeViewStates[regItem.id] = SwipeState.Expanded },
                { swipeViewStates[regItem.id] = SwipeState.Collapsed;  plansState.value.lastOrNull()?.let { swipeViewStates[it.id] = SwipeState.NeedExpand } }
            )

        }
    }

}

@Composable
@Preview
private fun FeatureTransactionPagePreview() {
    // Passes the mock lists straight to the private overload, skipping the view model and the
    // loading state.
    FeatureTransactionPage(MockData.plannedTransactions, MockData.registeredTransactions)
}
