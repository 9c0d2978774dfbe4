package com.jaltenia.moneyproandroid.ui.compose.goalActivity

import android.content.res.Configuration
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.datamanager.utils.title
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.AmountListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.GuideItemEditViewPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LoadingList
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.SimpleListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.BalanceListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.GoalScreenModel.Goal
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.listItems.LoadingListItem
import com.jaltenia.moneyproandroid.ui.compose.goalActivity.listItems.LockedListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.AmountForPeriodListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.AmountListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.CheckmarkListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.ListItemDivider
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.TextHintListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.BalanceListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.sections.SectionListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.GuideItemEditView
import com.jaltenia.moneyproandroid.ui.compose.views.PeriodicityType

import java.util.Locale

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.delay

/**
 * Stateless goal form; the only state it keeps is the scroll position, a drag flag and the focus
 * requester for the amount row, all tied to this composition.
 */
@Composable
fun GoalContent(
    modifier: Modifier = Modifier,
    goal: Goal,
    onFormat: (Double) -> String,
    onAmountChanged: (Double) -> Unit,
    onNameChanged: (String) -> Unit,
    onIconClick: () -> Unit,
    onCurrencyClick: () -> Unit,
    onPeriodicityClick: () -> Unit,
    onEditBalancesClick: () -> Unit,
    onEditCategoriesClick: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    // Only user drags are collected here, so scrolling from code never clears focus.
    val scrolling by scrollState.interactionSource.collectIsDraggedAsState()
    // Hide the keyboard once the user starts dragging the list
    LaunchedEffect(scrolling) {
        // The effect restarts on every change of the flag, including when a drag ends, so focus is
        // cleared only on the change to true.
        if (scrolling) {
            focusManager.clearFocus()
        }
    }
    val amountFocusRequester = remember { FocusRequester() }
    // The one-shot effect below is launched once, so it reads the type through this updated state;
    // a switch to PayOffDebt during the 300 ms delay is then seen and no focus is requested.
    val currentType by rememberUpdatedState(goal.type)
    // Focus the amount field shortly after the screen appears
    LaunchedEffect(Unit) {
        delay(300.milliseconds)
        // PayOffDebt renders no amount row, so the requester is not attached to any field for that
        // type.
        if (currentType != MPGoal.Type.PayOffDebt) {
            amountFocusRequester.requestFocus()
        }
    }

    Column(modifier.fillMaxSize()) {
        GuideItemEditView(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .padding(horizontal = ListItemsParams.horizontalPadding),
            guideItem = goal,
            placeholder = if (goal.name.isEmpty()) goal.type.title() else null,
            onNameChanged = onNameChanged,
            onIconClick = onIconClick
        )

        // PayOffDebt has no amount or currency rows, so its balances section follows the header
        // directly without this divider.
        if (goal.type != MPGoal.Type.PayOffDebt) {
            ListItemDivider()
        }

        Column(
            Modifier.verticalScroll(scrollState)
        ) {
            // The lambda's goalType can be the outgoing type during a transition, so the branch is
            // chosen by it, while the row values are read from the current goal.
            AnimatedContent(goal.type) { goalType ->
                when (goalType) {
                    MPGoal.Type.IncreaseIncome, MPGoal.Type.ReduceExpenses -> {
                        AmountForPeriodListItem(
                            requester = amountFocusRequester,
                            amount = goal.sum,
                            currencyKey = goal.currencyKey,
                            periodicityType = goal.periodicityType,
                            onPeriodicityClick = onPeriodicityClick,
                            onAmountChanged = onAmountChanged,
                        )
                    }

                    MPGoal.Type.SaveMoney -> {
                        AmountListItem(
                            focusRequester = amountFocusRequester,
                            title = stringResource(R.string.SumCellTitle),
                            amount = goal.sum,
                            currencyKey = goal.currencyKey,
                            onAmountChanged = onAmountChanged,
                        )
                    }

                    else -> Unit
                }
            }

            // The currency row slides out for PayOffDebt and back in for every other type.
            AnimatedVisibility(visible = goal.type != MPGoal.Type.PayOffDebt) {
                SimpleListItem(
                    title = stringResource(R.string.CurrencyTitle),
                    detail = goal.currencyKey.uppercase(Locale.ROOT),
                    onClick = onCurrencyClick
                )
            }

            AnimatedContent(goal.type) { goalType ->
                when (goalType) {
                    MPGoal.Type.SaveMoney -> {
                        // The 42 dp gap separates the balances from the currency row; the
                        // PayOffDebt branch has neither that row nor the gap.
                        GoalBalancesView(
                            modifier = Modifier.padding(top = 42.dp),
                            balances = goal.balances,
                            sectionTitle = stringResource(R.string.GoalAssets),
                            selectButtonTitle = stringResource(R.string.GoalSelectAssets),
                            onFormat = onFormat,
                            onEditClick = onEditBalancesClick
                        )
                    }

                    MPGoal.Type.PayOffDebt -> {
                        GoalBalancesView(
                            balances = goal.balances,
                            sectionTitle = stringResource(R.string.GoalLiabilities),
                            selectButtonTitle = stringResource(R.string.GoalSelectLiabilities),
                            onFormat = onFormat,
                            onEditClick = onEditBalancesClick
                        )
                    }

                    MPGoal.Type.IncreaseIncome, MPGoal.Type.ReduceExpenses -> {
                        // Trace: no categories with usedAllCategories true shows the "all" title,
                        // no categories and false shows the edit title, a single category such as
                        // Food shows "Food", and two or more show the "several" title.
                        val valueStr: String = when {
                            goal.categories.isEmpty() && goal.usedAllCategories -> stringResource(R.string.FiltrTypeAllTitle)
                            goal.categories.isEmpty() && !goal.usedAllCategories -> stringResource(R.string.EditButtonTitle)
                            goal.categories.size == 1 -> goal.categories[0].name
                            else -> stringResource(R.string.SeveralTitle)
                        }

                        Column(
                            modifier = Modifier.padding(top = 42.dp)
                        ) {
                            ListItemDivider()
                            SimpleListItem(
                                title = stringResource(R.string.CategoryTypeName),
                                detail = valueStr,
                                onClick = onEditCategoriesClick
                            )
                            // The hint sits 4 dp under the category row in both states.
                            TextHintListItem(
                                modifier = Modifier.padding(top = 4.dp),
                                text = stringResource(R.string.SelectCategoriesToTrackTitle),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the chosen balances with a total and an edit row, or, when none are chosen, a divider, a
 * select row and a hint; both paths call onEditClick.
 */
@Composable
private fun GoalBalancesView(
    modifier: Modifier = Modifier,
    balances: List<Balance>,
    sectionTitle: String,
    selectButtonTitle: String,
    onFormat: (Double) -> String,
    onEditClick: () -> Unit,
) {
    // Keyed on emptiness alone, so the crossfade runs only when the list goes from empty to filled
    // or back; adding a second balance just recomposes.
    AnimatedContent(balances.isNotEmpty(), modifier) { visible ->
        Column {
            if (visible) {
                // Plain sum of each balance's amount.sum, e.g. 100.0 and 250.5 give 350.5, which
                // onFormat turns into the section description.
                val total = balances.sumOf { it.amount.sum }
                SectionListItem(
                    title = sectionTitle,
                    description = onFormat(total)
                )
                balances.forEach {
                    // Each row gets EMPTY for its click and delete handlers; the list is changed
                    // through the edit row below.
                    BalanceListItem(
                        balance = it,
                        onClick = EMPTY,
                        onDeleteClick = EMPTY
                    )
                }
                SimpleListItem(
                    title = stringResource(R.string.EditButtonTitle),
                    onClick = onEditClick
                )
            } else {
                ListItemDivider()
                SimpleListItem(
                    title = selectButtonTitle,
                    onClick = onEditClick
                )
                TextHintListItem(
                    modifier = Modifier.padding(top = 4.dp),
                    text = stringResource(R.string.GoalSelectAccountsHint),
                )
            }
        }
    }
}

/**
 * Lists the four goal types in a fixed order; fullUnlock is null while the unlock status is still
 * unknown.
 */
@Composable
fun GoalTypeMenu(
    selected: MPGoal.Type,
    fullUnlock: Boolean?,
    onLockedTypeSelected: () -> Unit,
    onTypeSelected: (MPGoal.Type) -> Unit
) {
    val goalTypes = listOf(
        MPGoal.Type.SaveMoney,
        MPGoal.Type.PayOffDebt,
        MPGoal.Type.ReduceExpenses,
        MPGoal.Type.IncreaseIncome
    )

    Column {
        goalTypes.forEach { goalType ->
            // Only saving money is free; other types wait for the unlock status
            val state = when {
                // Trace: with fullUnlock false, SaveMoney is Regular and the other three are
                // Locked; with null, those three show Loading.
                goalType == MPGoal.Type.SaveMoney -> GoalTypeState.Regular
                fullUnlock == true -> GoalTypeState.Regular
                fullUnlock == false -> GoalTypeState.Locked
                else -> GoalTypeState.Loading
            }
            // Each row animates on its own, so rows move from loading to regular or locked when
            // the status arrives.
            AnimatedContent(state) { state ->
                when (state) {
                    GoalTypeState.Regular -> {
                        // Only the row whose type equals selected shows a checkmark; the menu does
                        // not change selected itself, the caller must pass the new type back in.
                        CheckmarkListItem(
                            title = goalType.title(),
                            selected = goalType == selected,
                            onClick = { onTypeSelected(goalType) }
                        )
                    }

                    GoalTypeState.Locked -> {
                        // Tapping a locked row calls onLockedTypeSelected without the type and
                        // never calls onTypeSelected.
                        LockedListItem(
                            title = goalType.title(),
                            onClick = onLockedTypeSelected,
                        )
                    }

                    GoalTypeState.Loading -> {
                        LoadingListItem(
                            title = goalType.title(),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Skeleton in the order of the SaveMoney form: header, divider, amount, currency, section header,
 * four balance rows and an edit row; the 16 dp and 42 dp spacers match the gaps GoalContent uses.
 */
@Composable
fun GoalPlaceholder(modifier: Modifier = Modifier) {
    val itemsModifier = Modifier.padding(horizontal = ListItemsParams.horizontalPadding)

    Column(
        modifier.verticalScroll(rememberScrollState())
    ) {
        GuideItemEditViewPlaceholder(itemsModifier)
        Spacer(Modifier.height(16.dp))

        ListItemDivider()
        Spacer(Modifier.height(16.dp))

        AmountListItemPlaceholder(modifier = itemsModifier)
        Spacer(Modifier.height(10.dp))

        SimpleListItemPlaceholder(modifier = itemsModifier)
        Spacer(Modifier.height(42.dp))

        Box(
            Modifier
                .fillMaxWidth()
                .height(22.dp)
                .background(MaterialTheme.moneyProTheme.tint.copy(alpha = 0.12f))
        )
        Spacer(Modifier.height(10.dp))

        // LoadingList passes a modifier for each of the four items; it is chained before the
        // shared horizontal padding.
        LoadingList(count = 4) { modifier ->
            BalanceListItemPlaceholder(
                modifier = modifier.then(itemsModifier),
            )
        }
        Spacer(Modifier.height(10.dp))

        SimpleListItemPlaceholder(itemsModifier, false)
    }
}

@Composable
@Preview(
    name = "Dark Mode",
    showBackground = true,
    widthDp = 360,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Preview(
    name = "Light Mode",
    showBackground = true,
    widthDp = 360,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
/**
 * Interactive preview that starts as PayOffDebt with an empty name, so the type title appears as
 * the hint and no amount focus is requested.
 */
private fun GoalContentPreview() {
    var goal by remember {
        mutableStateOf(
            Goal(
                id = "1",
                icon = GuideIcon.Asset("100"),
                name = "",
                type = MPGoal.Type.PayOffDebt,
                sum = 23.55,
                currencyKey = "USD",
                periodicityType = PeriodicityType.PerMonth,
                usedAllCategories = true,
                categories = emptyList(),
                balances = emptyList()
            )
        )
    }

    // Each callback writes a copy of the goal back into local state, which recomposes the form the
    // way a caller would.
    GoalContent(
        goal = goal,
        modifier = Modifier.padding(vertical = 10.dp),
        onFormat = { "$it$" },
        onAmountChanged = { goal = goal.copy(sum = it) },
        onNameChanged = { goal = goal.copy(name = it) },
        onIconClick = {},
        onCurrencyClick = {
            val currencyKey = if (goal.currencyKey == "USD") "EUR" else "USD"
            goal = goal.copy(currencyKey = currencyKey)
        },
        onPeriodicityClick = {},
        onEditBalancesClick = {
            val umData = if (goal.balances.isEmpty()) MockData.balances else emptyList()
            goal = goal.copy(balances = umData)
        },
        onEditCategoriesClick = {
            val categories = if (goal.categories.isEmpty()) {
                MockData.categories
            } else {
                emptyList()
            }
            goal = goal.copy(categories = categories)
        },
    )
}

@Preview(
    name = "Dark Mode",
    showBackground = true,
    widthDp = 360,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Preview(
    name = "Light Mode",
    showBackground = true,
    widthDp = 360,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
private fun GoalTypeMenuPreview() {
    // With fullUnlock true every row is regular, and a tap moves the checkmark through the
    // selected state.
    var selected by remember { mutableStateOf<MPGoal.Type>(MPGoal.Type.SaveMoney) }
    GoalTypeMenu(
        selected = selected,
        fullUnlock = true,
        onLockedTypeSelected = {},
        onTypeSelected = { selected = it }
    )
}
