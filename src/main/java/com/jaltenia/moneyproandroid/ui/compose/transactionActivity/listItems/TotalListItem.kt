/*
 * Draws a bold total row with a title label and the formatted amount, which animates whenever its
 * text changes, plus an optional add button at the end. The plusButtonVisible flag controls both
 * whether the button is animated in and whether a tap on the whole row calls onPlusClick. The
 * enabled flag is passed to both the row and the button. The row's fixed height comes from
 * TotalViewSettings.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPIconButton
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem

@Composable
fun TotalListItem(
    modifier: Modifier = Modifier,
    amount: Amount,
    plusButtonVisible: Boolean,
    enabled: Boolean = true,
    onPlusClick: () -> Unit,
) {
    // When the button is hidden, the row gets EMPTY as its click handler instead of onPlusClick,
    // so a tap on the row does not start the add action.
    BaseListItem(
        modifier = modifier,
        enabled = enabled,
        onClick = if (plusButtonVisible) onPlusClick else EMPTY
    ) {
        // animateContentSize smooths changes in size when the button expands or shrinks, or when
        // the amount text changes length.
        Row(
            modifier = Modifier
                .height(TotalViewSettings.height)
                .fillMaxWidth()
                .animateContentSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Title(
                    text = stringResource(R.string.InOutcomeTotalTitle).uppercase() + ": ",
                    fontWeight = FontWeight.Bold
                )

                // The animation is keyed on the formatted string rather than on the Amount, so it
                // runs only when the visible text changes. The old text fades out in 90 ms. The
                // new text waits 90 ms, then fades in over 220 ms while sliding up from half its
                // height, so the two do not overlap.
                AnimatedContent(
                    targetState = amount.formatted(true),
                    transitionSpec = {
                        (fadeIn(animationSpec = tween(220, delayMillis = 90), initialAlpha = 0f) +
                                slideInVertically { height -> height / 2 }) togetherWith
                                fadeOut(animationSpec = tween(90), targetAlpha = 0f)
                    },
                    label = "total_amount_animation"
                ) { targetText ->
                    Title(
                        text = targetText,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }

            // The button expands from the end edge and shrinks toward it, so it seems to grow out
            // of that side while the label and amount stay at the start.
            AnimatedVisibility(
                visible = plusButtonVisible,
                enter = fadeIn() + expandHorizontally(expandFrom = Alignment.End),
                exit = fadeOut() + shrinkHorizontally(shrinkTowards = Alignment.End)
            ) {
                MPIconButton(
                    resId = R.drawable.ic_add,
                    onClick = { onPlusClick() },
                    enabled = enabled
                )
            }
        }
    }
}

/**
 * The preview shows a 10.0 total in "$" with the add button visible.
 */
@Preview
@Composable
private fun TotalListItemPreview() {
    TotalListItem(
        modifier = Modifier.padding(vertical = 10.dp),
        amount = Amount(10.0, "$"),
        plusButtonVisible = true,
        onPlusClick = {},
    )
}
