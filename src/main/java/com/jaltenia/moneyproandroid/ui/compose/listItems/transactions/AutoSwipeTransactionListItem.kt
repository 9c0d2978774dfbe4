/*
 * Builds a transaction list row that can be swiped open, automatically or by state, to show a row
 * of four icons. Swipe state, animation timing and the expand and collapse callbacks go straight
 * to AutoSwipeBaseListItem. The transaction itself is drawn by TransactionContent. Each icon is
 * drawn by MenuIcon, which can fade in a circular highlight behind itself.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.transactions

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.common.IconParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.BaseIcon
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.AutoSwipeBaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwipeState
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.SwipeableMenu

/**
 * The caller controls state and registerButtonClicked, so each change to them comes back in as a
 * recomposition with new values.
 */
@Composable
fun AutoSwipeTransactionView(
    modifier: Modifier = Modifier,
    transaction: TransactionUI.Item,
    amountWidth: Dp,
    state: SwipeState = SwipeState.Collapsed,
    registerButtonClicked: Boolean = false,
    animationDuration: Long = 1000,
    onExpanded: () -> Unit,
    onCollapsed: () -> Unit
) {
    AutoSwipeBaseListItem(
        modifier = modifier,
        state = state,
        animationDuration = animationDuration,
        onExpanded = onExpanded,
        onCollapsed = onCollapsed,
        menuActions = {
            SwipeableMenu {
                // Only the registered icon gets its own color and reacts to registerButtonClicked;
                // the other three use the default tint and never show the highlight.
                MenuIcon(
                    resId = R.drawable.ic_transaction_state_registered,
                    color = MaterialTheme.moneyProTheme.transactionStateRegistered,
                    isClicked = registerButtonClicked
                )

                MenuIcon(
                    resId = R.drawable.ic_transaction_state_planned
                )

                MenuIcon(
                    resId = R.drawable.ic_copy
                )

                // isLast drops the trailing gap so the final icon sits flush with the menu's end.
                MenuIcon(
                    resId = R.drawable.ic_trash,
                    isLast = true
                )
            }
        },
        content = {
            TransactionContent(
                item = transaction,
                amountWidth = amountWidth
            )
        }
    )
}

@Composable
private fun MenuIcon(
    @DrawableRes resId: Int,
    color: Color = MaterialTheme.moneyProTheme.tint,
    isClicked: Boolean = false,
    isLast: Boolean = false
) {
    // Fades between transparent and the tint at 15% alpha when isClicked flips, rather than
    // switching at once.
    val clickedColor by animateColorAsState(
        targetValue = if (isClicked)
            MaterialTheme.moneyProTheme.tint.copy(alpha = 0.15f)
        else Color.Transparent,
        label = ""
    )

    // The end padding comes before the background, so the 3dp gap lies outside the circle. The
    // inner 5dp padding makes the circle IconParams.size plus 10dp across.
    Box(
        modifier = Modifier
            .padding(end = if (isLast) 0.dp else 3.dp)
            .background(clickedColor, CircleShape)
            .padding(5.dp)
    ) {
        BaseIcon(
            modifier = Modifier.size(IconParams.size),
            resId = resId,
            color = color
        )
    }
}
