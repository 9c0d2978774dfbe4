/*
 * Renders a budget tile and an add-budget tile, both built on one private clickable box that
 * measures its own width and hands it to the content as dp, so the progress circle can be sized as
 * a fraction of the tile width. BudgetView overlays a delete button that animates in while
 * editing, then stacks the circle, the title and the amount lines picked by mode, animating the
 * swap when mode changes. BudgetAddView reuses the box with a plus icon and zero progress. The
 * previews render both tiles at BudgetSettings.size width.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.budget.data.Budget
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPIconButton
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.Progress
import com.jaltenia.moneyproandroid.ui.compose.views.ProgressCircleView

/**
 * Mode 0 shows fact over plan, 1 shows fact only, 2 shows remaining, and any other value shows no
 * amount line. The circle's size is iconWeight times the measured tile width, so a 100dp tile with
 * weight 0.7 gives a 70dp circle.
 */
@Composable
fun BudgetView(
    modifier: Modifier = Modifier,
    isEditing: Boolean,
    iconWeight: Float,
    mode: Int, // 0 - plan/fact, 1 - fact, 2 - remaining
    color: Color,
    budget: Budget,
    onDeleteClick: () -> Unit,
    onClick: () -> Unit,
) {
    // The width passed in is 0.dp on the first composition, so the circle starts at zero size
    // until BudgetBox reports its first layout.
    BudgetBox(
        modifier = modifier,
        onClick = onClick,
    ) { width ->
        AnimatedVisibility(
            visible = isEditing,
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset((-4).dp, (-4).dp)
        ) {
            // Sits in a box aligned to TopStart and shifted 4dp up and left, so the clear icon
            // overlaps the tile's corner.
            MPIconButton(
                resId = R.drawable.ic_clear,
                iconSize = 20.dp,
                onClick = onDeleteClick
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A budget with no progress falls back to 0f, so its circle draws with no filled arc.
            ProgressCircleView(
                modifier = Modifier
                    .padding(bottom = 6.dp)
                    .size(width * iconWeight),
                icon = budget.icon,
                color = color,
                percent = budget.progress?.percent ?: 0f,
                currency = budget.currency
            )
            // Kept to one ellipsized line so long titles never change the tile height.
            Text(
                text = budget.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = MaterialTheme.moneyProTheme.tint,
                    fontSize = 14.sp
                )
            )
            // The lambda's mode shadows the parameter, so during a transition the outgoing content
            // keeps drawing the lines for its old mode.
            AnimatedContent(
                targetState = mode,
                label = ""
            ) { mode ->
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    when (mode) {
                        0 -> {
                            Text(
                                text = budget.factAmount.formatted(),
                                modifier = Modifier
                                    .padding(vertical = 3.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    color = color,
                                    fontSize = 14.sp
                                )
                            )
                            // The plan uses the theme tint at half alpha so it reads as secondary
                            // to the fact amount drawn in the budget color.
                            Text(
                                text = budget.planAmount.formatted(),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                                    fontSize = 14.sp
                                )
                            )
                        }
                        1 -> {
                            Text(
                                text = budget.factAmount.formatted(),
                                modifier = Modifier
                                    .padding(vertical = 3.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    color = color,
                                    fontSize = 14.sp
                                )
                            )
                        }
                        // Remaining uses the same muted tint as plan rather than the budget color.
                        2 -> {
                            Text(
                                text = budget.remainingAmount.formatted(),
                                modifier = Modifier
                                    .padding(vertical = 3.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                                    fontSize = 14.sp
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Uses the theme tint for the circle and a fixed 0f percent, so only the plus icon and an empty
 * ring appear; it has no title or amount lines.
 */
@Composable
fun BudgetAddView(
    modifier: Modifier = Modifier,
    iconWeight: Float,
    onClick: () -> Unit
) {
    BudgetBox(
        modifier = modifier,
        onClick = onClick
    ) { width ->
        ProgressCircleView(
            modifier = Modifier
                .padding(bottom = 6.dp)
                .size(width * iconWeight),
            icon = GuideIcon.Resource(R.drawable.ic_plus),
            color = MaterialTheme.moneyProTheme.tint,
            percent = 0f
        )
    }
}

@Composable
private fun BudgetBox(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable BoxScope.(width: Dp) -> Unit
) {
    // Density is pixels per dp, so dividing a pixel width by it gives dp; for example, 300px at
    // density 3 gives 100dp.
    val density = LocalDensity.current.density
    // Remembered across recompositions; each layout pass writes the new width here, which
    // recomposes the content with the updated size.
    var width by remember { mutableStateOf(0.dp) }
    // Clip comes before clickable so the press ripple follows the rounded shape, and both paddings
    // come after it so the touch area includes them. Because onGloballyPositioned follows only
    // vertical padding, the width it reports equals the box's full width.
    Box(
        modifier = modifier
            .clip(MaterialTheme.shapes.medium)
            .clickable(onClick = onClick)
            .padding(bottom = 4.dp)
            .padding(top = 8.dp)
            .onGloballyPositioned { coordinates ->
                width = (coordinates.size.width / density).dp
            },
        contentAlignment = Alignment.TopCenter
    ) {
        // Content runs in BoxScope, which is what lets BudgetView align its delete button to the
        // top-start corner.
        content(width)
    }
}

/**
 * Shows an editing tile in fact-only mode with partial progress, so the delete button and a single
 * amount line are visible.
 */
@Preview
@Composable
private fun BudgetItemPreview() {
    BudgetView(
        modifier = Modifier.width(BudgetSettings.size),
        isEditing = true,
        iconWeight = 0.7f,
        mode = 1,
        color = MaterialTheme.moneyProTheme.positiveValue,
        budget = Budget(
            categoryId = "",
            isBudgeted = true,
            title = "Title",
            icon = GuideIcon.Asset("207"),
            factAmount = Amount(25.0, "$"),
            planAmount = Amount(100.0, "$"),
            currency = "RUB",
            remaining = Amount(75.0, "$"),
            progress = Progress.Percent(0.83f)
        ),
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * Same as the previous preview but with a different icon asset and a full progress value of 1f.
 */
@Preview
@Composable
private fun BudgetItemPreview1() {
    BudgetView(
        modifier = Modifier.width(BudgetSettings.size),
        isEditing = true,
        iconWeight = 0.7f,
        mode = 1,
        color = MaterialTheme.moneyProTheme.positiveValue,
        budget = Budget(
            categoryId = "",
            isBudgeted = true,
            title = "Title",
            icon = GuideIcon.Asset("307"),
            factAmount = Amount(25.0, "$"),
            planAmount = Amount(100.0, "$"),
            currency = "RUB",
            remaining = Amount(75.0, "$"),
            progress = Progress.Percent(1f)
        ),
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * Shows the add tile at the same width as the budget tiles for side-by-side comparison.
 */
@Preview
@Composable
private fun BudgetAddPreview() {
    BudgetAddView(
        modifier = Modifier.width(BudgetSettings.size),
        iconWeight = 0.7f,
        onClick = {}
    )
}
