/*
 * Builds a Compose screen for a budget's plan page. It shows an optional parent budget title, the
 * selected budget title, and a scrollable area holding either plan rows or a single button,
 * followed by a link to the transaction list. User actions leave through callbacks: title taps
 * pass a category id, and plan row actions pass a plan id. The only state held here is the
 * remembered scroll position, and the two previews render the empty-list and filled-list cases.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.budget.data.BudgetTitle
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.verticalFadingEdges
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.Progress

/**
 * Both title views share onBackClick, so the receiver tells them apart only by the categoryId
 * passed, either the parent's or the selected budget's.
 */
@Composable
fun PlanPageView(
    parentBudget: BudgetTitle?,
    selectedBudget: BudgetTitle,
    rollover: Amount?,
    planItems: List<Plan>,
    onTransactionsClick: () -> Unit,
    onBackClick: (String) -> Unit,
    onBudgetButtonClick: () -> Unit,
    onDeletePlanClick: (String) -> Unit,
    onPlanClick: (String) -> Unit
) {
    Column {
        parentBudget?.let {
            // The parent title appears only when parentBudget is non-null, and tapping it sends
            // the parent's categoryId, letting the caller move up a level.
            BudgetItemTitleView(modifier = Modifier.padding(bottom = 16.dp), model = parentBudget) {
                onBackClick.invoke(parentBudget.categoryId)
            }
        }

        // The 40.dp indent under a parent title matches the 40.dp start padding of the scrolling
        // area below, and with no parent the title sits flush.
        BudgetItemTitleView(
            modifier = Modifier.padding(start = if (parentBudget != null) 40.dp else 0.dp),
            model = selectedBudget) {
            onBackClick.invoke(selectedBudget.categoryId)
        }

        // The scroll state is remembered across recompositions so the list keeps its offset, and
        // the same state drives both scrolling and the fading edges.
        val scrollState = rememberScrollState()

        // Fades are requested at both ends, with the fade height taken from
        // PlanItemViewSettings.height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .padding(start = 40.dp)
                .verticalScroll(scrollState)
                .verticalFadingEdges(
                    scrollState = scrollState,
                    top = true,
                    bottom = true,
                    fadeHeight = PlanItemViewSettings.height
                )
        ) {
            if (planItems.isNotEmpty()) {
                Column {
                    // The rollover row can appear only inside the non-empty branch, so a non-null
                    // rollover with an empty planItems list is never drawn, as in the first
                    // preview.
                    if (rollover != null) {
                        RolloverItemView(amount = rollover)
                    }

                    // Each row's lambdas capture that row's plan, so delete and click report the
                    // id of the tapped plan.
                    planItems.forEach { plan ->
                        PlanItemView(model = plan, onDelete = {
                            onDeletePlanClick.invoke(plan.id)
                        }, onClick = {
                            onPlanClick.invoke(plan.id)
                        })
                    }
                }
            } else {
                // With no plans, the button replaces the list and is aligned to the end edge.
                BudgetButton(modifier = Modifier
                    .padding(vertical = 22.dp)
                    .align(Alignment.End)) {
                    onBudgetButtonClick.invoke()
                }
            }

            // The transactions link is shown in both branches. Padding applied before clip and
            // clickable stays outside the tap area, while the padding after clickable enlarges the
            // tappable, clipped region around the text.
            Text(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(vertical = 14.dp)
                    .clip(MaterialTheme.shapes.small)
                    .clickable { onTransactionsClick.invoke() }
                    .padding(bottom = 4.dp)
                    .padding(horizontal = 6.dp),
                text = stringResource(id = R.string.ShowTransactionList),
                style = TextStyle(
                    color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5F),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W600
                )
            )
        }
    }
}

@Composable
private fun BudgetButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    val shape = RoundedCornerShape(3.dp)

    // The background comes before clickable and the paddings, so the whole padded box is tinted
    // and responds to taps.
    Box(modifier =  modifier
        .background(color = MaterialTheme.moneyProTheme.tint, shape = shape)
        .clickable { onClick.invoke() }
        .padding(vertical = 8.dp)
        .padding(horizontal = 56.dp)


    ) {
        Text(
            text = stringResource(id = R.string.UnlockTitlePage0), style = TextStyle(
                color = MaterialTheme.moneyProTheme.popover,
                fontSize = 14.sp,
                fontWeight = FontWeight.W600
            )
        )
    }
}

@Preview
@Composable
private fun PlanPagePreview() {
    // This preview uses an empty plan list to exercise the button branch, and the rollover passed
    // is not drawn.
    PlanPageView(
        null,
        BudgetTitle("1", "Apps", GuideIcon.Asset("120"), false, Amount(100.0, "$"), Amount(290.0, "$"), Progress.Percent(0.65F)),
        Amount(100.0, "$"),
        listOf(),
        {},
        {},
        {},
        {},
        {}
    )
}

@Preview
@Composable
private fun PlanPagePreview2() {
    // This preview uses MockData.planItems, so the rollover row and the plan rows both render.
    PlanPageView(
        null,
        BudgetTitle("1", "Apps", GuideIcon.Asset("120"), false, Amount(100.0, "$"), Amount(290.0, "$"), Progress.Percent(0.65F)),
        Amount(100.0, "$"),
        MockData.planItems,
        {},
        {},
        {},
        {},
        {}
    )
}
