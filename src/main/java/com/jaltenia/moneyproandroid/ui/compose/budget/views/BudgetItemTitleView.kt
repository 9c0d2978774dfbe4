/*
 * Renders one budget header row in Compose: a circular back button ringed by a progress indicator,
 * then the budget's icon, its title, and a "fact / plan" amount line, with a thin divider along
 * the bottom. The model's income flag picks one accent colour, which is shared by the progress
 * ring and the fact amount. Only the back button receives the click callback; the rest of the row
 * is not clickable. A light-mode preview renders it with sample data.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.budget.data.BudgetTitle
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIconWithProgress
import com.jaltenia.moneyproandroid.ui.compose.views.Progress

@Composable
fun BudgetItemTitleView(modifier: Modifier = Modifier, model: BudgetTitle, onClick: () -> Unit) {
    // Computed once so the ring and the fact amount always match: the theme's positive colour for
    // income, the negative colour otherwise.
    val primaryColor = if (model.isIncome) MaterialTheme.moneyProTheme.positiveValue else MaterialTheme.moneyProTheme.negativeValue
    // The fixed 44dp height bounds the inner Column's fillMaxHeight, so SpaceBetween pushes the
    // title to the top and the amounts to the bottom of this height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clip comes before clickable so the touch ripple stays inside the 32dp circle. The
        // unnamed 1f is passed by position as the third parameter, so reordering the arguments
        // would change its meaning.
        GuideIconWithProgress(
            modifier = Modifier
                .padding(end = 8.dp)
                .size(32.dp)
                .clip(CircleShape)
                .clickable { onClick() },
            icon = GuideIcon.Resource(R.drawable.ic_back_centered),
            color = primaryColor,
            1f,
            progress = model.progress
        )
        // The Box lets the divider below be drawn over the content's bottom edge instead of taking
        // a slot in the Row.
        Box(modifier = Modifier) {
            Row(horizontalArrangement = Arrangement.Start) {
                GuideIcon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(24.dp)
                        .align(Alignment.CenterVertically),
                    icon = model.icon
                )
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(vertical = 2.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Kept to one ellipsised line so a long title cannot push the amount line out
                    // of the fixed-height Column.
                    Text(
                        text = model.title,
                        style = TextStyle(
                            color = MaterialTheme.moneyProTheme.tint,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W600
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Row(horizontalArrangement = Arrangement.Start) {
                        // The fact amount is formatted with false and the plan amount with true,
                        // so the two sides of the slash are rendered differently by
                        // Amount.formatted.
                        Text(
                            text = model.factAmount.formatted(false),
                            style = TextStyle(
                                color = primaryColor,
                                fontSize = 15.sp
                            )
                        )
                        // Dimmed to half alpha like the plan amount, so only the fact amount
                        // carries the accent colour.
                        Text(
                            modifier = Modifier.padding(
                                horizontal = 3.dp
                            ),
                            text = "/",
                            style = TextStyle(
                                color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                                fontSize = 15.sp
                            )
                        )
                        Text(
                            text = model.planAmount.formatted(true),
                            style = TextStyle(
                                color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                                fontSize = 15.sp
                            )
                        )
                    }
                }
            }
            // Because it sits inside the Box rather than the outer Row, the divider spans only the
            // icon-and-text area, not the space under the back button.
            HorizontalDivider(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                thickness = 0.5.dp
            )
        }
    }
}

@Preview(name = "Light Mode", showBackground = true)
@Composable
private fun BudgetItemTitlePreview() {
    // Progress is passed in directly rather than derived from the amounts, so this 25-of-100
    // sample shows a ring at 0.83, not 0.25.
    val title = BudgetTitle("", "Title", GuideIcon.Resource(R.drawable.ic_lock), false, Amount(25.0, "$"), Amount(100.0, "$"), Progress.Percent(0.83f))
    BudgetItemTitleView(model = title, onClick = { })
}
