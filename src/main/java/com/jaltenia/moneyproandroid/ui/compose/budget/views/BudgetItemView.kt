/*
 * Draws two kinds of tile, a budget tile and an "add" tile, both inside CategoryBox. CategoryBox
 * hands its content lambda an imageSize, and each tile scales that by iconWeight to size its
 * progress icon. The budget tile stacks four things: the icon with an optional currency badge, a
 * title area of fixed height, and an amount block that changes with mode and animates between
 * modes. A delete button is shown only while editing. The caller owns all state and gets clicks
 * back through callbacks.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.budget.data.Budget
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.CategoryTitle
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.DeleteButton
import com.jaltenia.moneyproandroid.ui.compose.views.CategoryBox
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIconWithProgress
import com.jaltenia.moneyproandroid.ui.compose.views.Progress

/**
 * Mode values other than 0, 1 and 2 match no branch below, so the amount column is left empty for
 * them.
 */
@Composable
fun BudgetItemView(
    modifier: Modifier = Modifier,
    isEditing: Boolean,
    iconWeight: Float,
    mode: Int,
    color: Color,
    budget: Budget,
    onDeleteClick: () -> Unit,
    onClick: () -> Unit,
) {
    // The icon side is imageSize * iconWeight; for example, an imageSize of 60.dp with iconWeight
    // 0.8 gives a 48.dp icon.
    CategoryBox(
        modifier = modifier,
        onClick = onClick,
    ) { imageSize ->
        DeleteButton(
            modifier = Modifier.align(Alignment.TopStart),
            visible = isEditing,
            onClick = { onDeleteClick() }
        )
        // The Column fills the tile so that the icon, title and amounts are all centered
        // horizontally within it.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The wrapping Box lets the currency badge overlap the icon, and the 6.dp bottom
            // padding leaves room for the badge, which is pushed 3.dp below the icon.
            Box(modifier = Modifier.padding(bottom = 6.dp)) {
                GuideIconWithProgress(
                    modifier = Modifier
                        .size(imageSize * iconWeight),
                    icon = budget.icon,
                    color = color,
                    progress = budget.progress,
                )
                // A null currency means no badge is drawn, and the icon then stands alone.
                budget.currency?.let {
                    // The badge is aligned to the bottom center and shifted down 3.dp, then filled
                    // with the tile color so that it reads against the icon. zIndex 1 keeps it
                    // drawn above the icon.
                    Text(
                        modifier = Modifier
                            .offset(y = 3.dp)
                            .align(Alignment.BottomCenter)
                            .background(color)
                            .padding(1.dp)
                            .zIndex(1f),
                        style = TextStyle(
                            color = MaterialTheme.moneyProTheme.popover,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.W600,
                        ),
                        text = it,
                    )
                }
            }
            // Both titles are stacked in the same centered Box, and the Box takes the larger
            // height of the two. The "\n" title has no visible glyphs but spans two lines, so the
            // title area is never shorter than two lines. The amounts below therefore stay at the
            // same height whether the real title fits on one line or needs two.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                CategoryTitle(title = "\n")
                CategoryTitle(title = budget.title)
            }
            // 0: fact and plan amounts, 1: fact amount, 2: remaining amount
            AnimatedContent(targetState = mode, label = "") { selectedMode ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The amount texts are one line each and end in an ellipsis, so a long
                    // formatted amount cannot widen or heighten the tile.
                    when (selectedMode) {
                        // Mode 0 shows the fact amount in the tile color, with the plan amount
                        // under it in a faded tint.
                        0 -> {
                            Text(
                                modifier = Modifier.padding(vertical = 3.dp),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = TextStyle(
                                    color = color,
                                    fontSize = 14.sp,
                                ),
                                text = budget.factAmount.formatted()
                            )
                            // This Text has no vertical padding, so the plan amount sits directly
                            // under the padded fact line.
                            Text(
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = TextStyle(
                                    color = MaterialTheme.moneyProTheme.tint.copy(
                                        alpha = 0.5f
                                    ),
                                    fontSize = 14.sp,
                                ),
                                text = budget.planAmount.formatted()
                            )
                        }

                        // Mode 1 keeps the same styling and padding as the first line of mode 0,
                        // so switching between mode 0 and mode 1 only adds or drops the plan line.
                        1 -> {
                            Text(
                                modifier = Modifier.padding(vertical = 3.dp),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = TextStyle(
                                    color = color,
                                    fontSize = 14.sp,
                                ),
                                text = budget.factAmount.formatted()
                            )
                        }

                        // Mode 2 shows the remaining amount in the faded tint, not the tile color.
                        2 -> {
                            Text(
                                modifier = Modifier.padding(vertical = 3.dp),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = TextStyle(
                                    color = MaterialTheme.moneyProTheme.tint.copy(
                                        alpha = 0.5f
                                    ),
                                    fontSize = 14.sp,
                                ),
                                text = budget.remainingAmount.formatted()
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shares CategoryBox and the imageSize * iconWeight sizing with BudgetItemView, so with the same
 * iconWeight its icon matches the budget icons in size. It has no delete button, title or amounts.
 * The 6.dp padding goes directly on the icon modifier here, not on a wrapping Box.
 */
@Composable
fun AddItemButton(
    modifier: Modifier = Modifier,
    iconWeight: Float,
    onClick: () -> Unit,
) {
    CategoryBox(
        modifier = modifier,
        onClick = onClick,
    ) { imageSize ->
        GuideIconWithProgress(
            modifier = Modifier
                .padding(bottom = 6.dp)
                .size(imageSize * iconWeight),
            icon = GuideIcon.Resource(R.drawable.ic_plus),
            color = MaterialTheme.moneyProTheme.tint,
            progress = Progress.Zero,
        )
    }
}


/**
 * Editing is on and mode is 1, so this shows the delete button and only the fact amount.
 */
@Preview
@Composable
private fun BudgetItemPreview() {
    val budget = Budget(
        "",
        true,
        "Title",
        GuideIcon.Asset("207"),
        Amount(25.0, "$"),
        Amount(100.0, "$"),
        "RUB",
        Progress.Percent(0.83f),
        Amount(75.0, "$"),
    )
    BudgetItemView(
        modifier = Modifier
            .width(72.dp)
            .height(160.dp),
        isEditing = true,
        iconWeight = 0.8f,
        mode = 1,
        color = MaterialTheme.moneyProTheme.positiveValue,
        budget = budget,
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * A long title together with Overfulfilled progress, to see how the title area and the icon handle
 * both.
 */
@Preview
@Composable
private fun BudgetItemPreview1() {
    val budget = Budget(
        "",
        true,
        "Long Long Long Long Title",
        GuideIcon.Asset("307"),
        Amount(25.0, "$"),
        Amount(100.0, "$"),
        "RUB",
        Progress.Overfulfilled,
        Amount(75.0, "$"),
    )
    BudgetItemView(
        modifier = Modifier
            .width(72.dp)
            .height(160.dp),
        isEditing = true,
        iconWeight = 0.8f,
        mode = 1,
        color = MaterialTheme.moneyProTheme.positiveValue,
        budget = budget,
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * Only the width is fixed here, so the height comes from CategoryBox and the icon.
 */
@Preview
@Composable
private fun BudgetAddPreview() {
    AddItemButton(
        modifier = Modifier
            .width(72.dp),
        iconWeight = 0.8f,
        onClick = {}
    )
}
