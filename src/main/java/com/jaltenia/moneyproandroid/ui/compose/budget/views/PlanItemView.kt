/*
 * Shows one budget plan as a swipeable list row. Swiping reveals a trash icon that calls onDelete,
 * and tapping the row calls onClick. Inside the row, a fixed-height column puts the plan's title
 * and formatted amount at the two ends of its top line and the date range at the bottom right. The
 * row height comes from PlanItemViewSettings, and the preview renders the first mock plan.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseSwipeListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.MenuIcon
import com.jaltenia.moneyproandroid.ui.compose.views.SwipeableMenu

@Composable
fun PlanItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    model: Plan,
    onDelete: () -> Unit,
    onClick: () -> Unit
) {
    // The first arguments are passed by position, so their order must match BaseSwipeListItem's
    // parameter list.
    BaseSwipeListItem(
        modifier,
        0.dp,
        drawDivider,
        onClick = onClick,
        menu = {
            SwipeableMenu(
                icons = arrayOf(
                    MenuIcon(R.drawable.ic_trash, onClick = onDelete)
                )
            )
        },
    ) {
        // The 48dp height minus 4dp of padding above and below leaves 40dp, and SpaceBetween pins
        // the title row to the top and the date to the bottom of it.
        Column(
            modifier = Modifier
                .height(PlanItemViewSettings.height)
                .padding(horizontal = 0.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween across the full width pushes the title to the left edge and the amount
            // to the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Title(text = model.title)
                Title(text = model.amount.formatted(true))
            }
            Text(
                text = model.dateRange,
                modifier = Modifier.align(Alignment.End),
                style = TextStyle(
                    fontWeight = FontWeight.W600,
                    fontSize = 14.sp,
                    color = MaterialTheme.moneyProTheme.budgetLightText
                )
            )
        }
    }
}

@Preview
@Composable
private fun PlanItemPreview() {
    // first() throws if MockData.planItems is empty.
    val model = MockData.planItems.first()
    PlanItemView(model = model, onDelete = {}, onClick = {})
}
