/*
 * Renders the budget page of the getting-started feature tour, showing a bar graph over a budget
 * list of expenses and incomes. The public entry reads bars, budgets, the selected bar and a
 * conversion function from FeatureBudgetModel and passes them to a private animated layer. That
 * layer reveals the budgets one at a time: expenses first, then incomes. A static layer totals
 * whatever has been revealed and draws the graph and list. The preview calls the static layer
 * directly with mock data.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.budget

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.budget.data.Budget
import com.jaltenia.moneyproandroid.ui.compose.budget.data.BudgetDataViewModel.Page
import com.jaltenia.moneyproandroid.ui.compose.budget.data.BudgetMainPageView
import com.jaltenia.moneyproandroid.ui.compose.budget.data.SectionAmountsInfo
import com.jaltenia.moneyproandroid.ui.compose.budget.graph.BudgetGraphView
import com.jaltenia.moneyproandroid.ui.compose.budget.graph.BudgetGraphViewModel.BudgetBar

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay

/**
 * Passes convertAmount as a method reference, so amount formatting stays with the model.
 */
@Composable
fun FeatureBudgetPage(model: FeatureBudgetModel = viewModel()) {

    FeatureBudgetPage(
        selectedIndex = model.selectedBarIndex,
        bars = model.bars,
        expenses = model.expenses,
        incomes = model.incomes,
        convertAmount = model::convertAmount,
    )
}

@Composable
private fun FeatureBudgetPage(
    selectedIndex: Int,
    bars: List<BudgetBar>,
    expenses: List<Budget>,
    incomes: List<Budget>,
    convertAmount: (Double) -> Amount,
) {
    // These lists hold only the items revealed so far. Because they are snapshot lists, each add
    // triggers recomposition and changes the size keys of the second effect.
    val currentExpenses = remember { mutableStateListOf<Budget>() }
    val currentIncomes = remember { mutableStateListOf<Budget>() }
    // The Unit key runs this effect once per composition. After 500 ms it adds the first expense,
    // which starts the reveal chain below.
    LaunchedEffect(Unit) {
        delay(500)

        // Add first expense
        currentExpenses.add(expenses.first())
    }
    // Reveal the remaining expenses, then the incomes, one at a time
    LaunchedEffect(currentExpenses.size, currentIncomes.size) {
        // Before the first expense appears there is nothing to reveal, so the chain waits for the
        // effect above.
        if (currentExpenses.isEmpty() && currentIncomes.isEmpty()) {
            return@LaunchedEffect
        }
        // The chain stops once both lists are fully shown.
        if (currentIncomes.size == incomes.size && currentExpenses.size == expenses.size) {
            return@LaunchedEffect
        }

        // Each add changes a key, which restarts this effect, so items appear 750 ms apart. For
        // example, with 3 expenses and 2 incomes, expenses appear at 500, 1250 and 2000 ms and
        // incomes at 2750 and 3500 ms.
        delay(750)

        // The current size is the index of the next hidden item, and incomes start only after
        // every expense is shown.
        if (currentExpenses.size < expenses.size) {
            currentExpenses.add(expenses[currentExpenses.size])
        } else {
            currentIncomes.add(incomes[currentIncomes.size])
        }
    }

    // The revealed lists are copied into immutable lists on every recomposition.
    FeatureBudgetPageStatic(
        selectedIndex = selectedIndex,
        bars = bars,
        expenses = currentExpenses.toImmutableList(),
        incomes = currentIncomes.toImmutableList(),
        convertAmount = convertAmount,
    )
}

@Composable
private fun FeatureBudgetPageStatic(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    bars: List<BudgetBar>,
    expenses: ImmutableList<Budget>,
    incomes: ImmutableList<Budget>,
    convertAmount: (Double) -> Amount,
) {
    // Each total is the sum over the given budgets, and an empty list gives 0.0.
    val expensesFact = expenses.fold(0.0) { acc, budget -> acc + budget.factAmount.sum }
    val incomesFact = incomes.fold(0.0) { acc, budget -> acc + budget.factAmount.sum }
    val expensesPlan = expenses.fold(0.0) { acc, budget -> acc + budget.planAmount.sum }
    val incomesPlan = incomes.fold(0.0) { acc, budget -> acc + budget.planAmount.sum }

    val expensesSectionInfo = SectionAmountsInfo(
        factAmount = convertAmount(expensesFact),
        planAmount = convertAmount(expensesPlan),
        remainingAmount = convertAmount(expensesPlan - expensesFact),
    )
    val incomesSectionInfo = SectionAmountsInfo(
        factAmount = convertAmount(incomesFact),
        planAmount = convertAmount(incomesPlan),
        remainingAmount = convertAmount(incomesPlan - incomesFact),
    )
    // Remaining equals net fact minus net plan. For example, incomes with plan 100 and fact 80,
    // and expenses with plan 60 and fact 50, give fact 30, plan 40 and remaining -10.
    val summarySectionInfo = SectionAmountsInfo(
        factAmount = convertAmount(incomesFact - expensesFact),
        planAmount = convertAmount(incomesPlan - expensesPlan),
        remainingAmount = convertAmount(expensesPlan - incomesPlan + incomesFact - expensesFact),
    )
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {

        // Subtracts a 7 dp gap on each side of every bar, divides the rest by the bar count and
        // scales it by 2.4 to get the graph height. For example, 360 dp and 9 bars gives (360 -
        // 70) / 9 * 2.4, about 77 dp.
        val barWidth = (maxWidth - 7.dp * (bars.size + 1)) / bars.size * 2.4f
        val graphModifier = Modifier
            .height(barWidth)
            .fillMaxWidth()

        // With 9 bars the keys run from -4 to 4, so selected index 4 becomes key 0.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Bars are keyed relative to the middle of the list
            BudgetGraphView(
                modifier = graphModifier,
                bars = bars.withIndex().associateBy({ it.index - bars.size / 2 }, { it.value }),
                selectedIndex = selectedIndex - bars.size / 2
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The list is display-only: edit mode is off and every callback does nothing.
            BudgetMainPageView(
                isEditMode = false,
                horizontalSpacing = 28.dp,
                mode = 0,
                data = Page.MainPage(
                    expenseSection = expensesSectionInfo,
                    expenses = expenses,
                    incomeSection = incomesSectionInfo,
                    incomes = incomes,
                    totalSection = summarySectionInfo,
                    hasBudgetedCategories = true,
                ),
                onBudgetDeleteClick = {},
                onAddClick = {},
                onBudgetClick = { _, _ -> },
            )
        }
    }
}

/**
 * The preview skips the model and the reveal delays, so it renders every budget at once. It
 * selects the middle bar (index 4 of 9) and formats amounts with "$".
 */
@PreviewLightDark
@Composable
private fun FeatureBudgetPagePreview() {
    val modifier = Modifier.padding(horizontal = 16.dp)

    val barsSample = listOf(
        BudgetBar(20.0, 10.0),
        BudgetBar(30.0, 11.0),
        BudgetBar(10.0, 20.0),
        BudgetBar(50.0, 17.0),
        BudgetBar(5.0, 2.0),
        BudgetBar(0.0, 10.0),
        BudgetBar(25.0, 20.0),
        BudgetBar(35.0, 30.0),
        BudgetBar(20.0, 10.0),

        )
    val expenses = MockData.budgets.toImmutableList()
    val incomes = listOf(
        MockData.budgets.first(),
        MockData.budgets.last(),
    ).toImmutableList()

    FeatureBudgetPageStatic(
        modifier = modifier,
        selectedIndex = barsSample.lastIndex.div(2),
        bars = barsSample,
        expenses = expenses,
        incomes = incomes,
        convertAmount = { Amount(it, "$") },
    )
}
