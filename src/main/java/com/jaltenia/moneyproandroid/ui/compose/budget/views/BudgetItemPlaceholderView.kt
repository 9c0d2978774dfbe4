/*
 * Renders a loading skeleton for one budget item: a circle, a full-width name bar and up to two
 * narrower bars, stacked and centered in a column. Three brushes from animatedSweepBrush are built
 * once and shared across the shapes, two from the theme tint and one from the caller's color. The
 * mode argument picks which lower bars show, and AnimatedVisibility animates them in or out when
 * it changes.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.common.animatedSweepBrush
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * The circle's diameter is itemWidth times iconWeight, so with 80.dp and 0.5f it is 40.dp.
 */
@Composable
internal fun BudgetItemPlaceholderView(
    modifier: Modifier = Modifier,
    itemWidth: Dp,
    iconWeight: Float,
    color: Color,
    mode: Int
) {
    val cornerRadius = 6.dp
    val textHeight = 16.dp
    val textTopSpacing = 8.dp

    val factPlanSpacing = 6.dp

    // These two low-alpha tint shades feed the first brush, which fills the circle and the plan
    // bar.
    val startColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.05f)
    val endColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.075f)

    val animatedBrush = animatedSweepBrush(
        firstColor =  startColor,
        secondColor = endColor
    )
    val animatedBrush2 = animatedSweepBrush(
        firstColor =  MaterialTheme.moneyProTheme.tint.copy(alpha = 0.1f),
        secondColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.125f),
    )
    // This brush is built from the caller's color rather than the theme, and it draws both the
    // circle's 3.dp border and the fact bar.
    val animatedBrush3 = animatedSweepBrush(
        firstColor =  color.copy(alpha = 0.2f),
        secondColor = color.copy(alpha = 0.075f),
    )

    // mode 0 shows both placeholders, 1 only the fact one, 2 only the plan one
    val showFact = mode == 0 || mode == 1
    // Any mode outside 0..2 leaves both flags false, so only the circle and the name bar appear.
    val showPlan = mode == 0 || mode == 2

    // These widths scale with itemWidth, so at 80.dp the fact bar is 44.dp and the plan bar 52.dp,
    // both shorter than the name bar.
    val factTextWidth = itemWidth * 0.55f
    val planTextWidth = itemWidth * 0.65f

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // icon
        Box(
            modifier = Modifier
                .size(itemWidth * iconWeight)
                .background(animatedBrush, CircleShape)
                .border(3.dp, animatedBrush3, CircleShape)
        )

        // category name text placeholder
        Box(
            modifier = Modifier
                .padding(top = textTopSpacing)
                .width(itemWidth)
                .height(textHeight)
                .background(animatedBrush2, RoundedCornerShape(cornerRadius))
        )

        // fact text placeholder
        AnimatedVisibility(
            visible = showFact,
            label = "fact_visibility_animation"
        ) {
            // The top padding sits inside the animated content, so the gap collapses together with
            // the bar when it is hidden.
            Box(
                modifier = Modifier
                    .padding(top = factPlanSpacing)
                    .width(factTextWidth)
                    .height(textHeight)
                    .background(animatedBrush3, RoundedCornerShape(cornerRadius))
            )
        }

        // plan text placeholder
        AnimatedVisibility(
            visible = showPlan,
            label = "plan_visibility_animation"
        ) {
            // This bar reuses the first brush, so it matches the circle's fill.
            Box(
                modifier = Modifier
                    .padding(top = factPlanSpacing)
                    .width(planTextWidth)
                    .height(textHeight)
                    .background(animatedBrush, RoundedCornerShape(cornerRadius))
            )
        }
    }
}
