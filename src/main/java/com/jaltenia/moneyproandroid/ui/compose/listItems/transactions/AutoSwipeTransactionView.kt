/*
 * Draws a transaction list row that can slide aside to show a small action menu. Both overloads of
 * AutoSwipeTransactionView hand everything to AutoSwipeBaseListItem and differ only in the
 * transaction type they pass to TransactionContent. The swipe state, animation duration and
 * expand/collapse callbacks go through unchanged. TransactionSwipeMenu builds the menu from
 * MenuIcon entries, and registerButtonClicked gives the first icon an animated circular highlight.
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
import androidx.compose.ui.Alignment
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
 * Overload for a Transaction; animationDuration defaults to 1000 and state to
 * SwipeState.Collapsed, and both go straight to the base list item.
 */
@Composable
fun AutoSwipeTransactionView(
    modifier: Modifier = Modifier,
    transaction: Transaction,
    amountWidth: Dp,
    state: SwipeState = SwipeState.Collapsed,
    registerButtonClicked: Boolean = false,
    animationDuration: Long = 1000L,
    onExpanded: () -> Unit,
    onCollapsed: () -> Unit,
) {
    // swipeableContent is the menu shown when the row slides, and content is the row body itself.
    AutoSwipeBaseListItem(
        modifier = modifier,
        animationDuration = animationDuration,
        onExpanded = onExpanded,
        onCollapsed = onCollapsed,
        state = state,
        swipeableContent = { TransactionSwipeMenu(registerButtonClicked) },
        content = { TransactionContent(transaction = transaction, amountWidth = amountWidth) }
    )
}

/**
 * The same swipe row for a transaction of the presentation layer (TransactionUI.Item), as the
 * features page shows it.
 */
@Composable
fun AutoSwipeTransactionView(
    modifier: Modifier = Modifier,
    transaction: TransactionUI.Item,
    amountWidth: Dp,
    state: SwipeState = SwipeState.Collapsed,
    registerButtonClicked: Boolean = false,
    animationDuration: Long = 1000L,
    onExpanded: () -> Unit,
    onCollapsed: () -> Unit,
) {
    // Wired the same way as the first overload, so a change to the menu or to the defaults has to
    // be made in both.
    AutoSwipeBaseListItem(
        modifier = modifier,
        animationDuration = animationDuration,
        onExpanded = onExpanded,
        onCollapsed = onCollapsed,
        state = state,
        swipeableContent = { TransactionSwipeMenu(registerButtonClicked) },
        content = { TransactionContent(transaction = transaction, amountWidth = amountWidth) }
    )
}

/**
 * Shows four icons in a fixed order: registered, planned, copy, trash. Only the first gets a state
 * color and the registerButtonClicked flag.
 */
@Composable
private fun TransactionSwipeMenu(registerButtonClicked: Boolean) {
    SwipeableMenu {
        MenuIcon(
            resId = R.drawable.ic_transaction_state_registered,
            color = MaterialTheme.moneyProTheme.transactionStateRegistered,
            isClicked = registerButtonClicked
        )
        MenuIcon(resId = R.drawable.ic_transaction_state_planned)
        MenuIcon(resId = R.drawable.ic_copy)
        // isLast removes the 3 dp trailing gap, so this icon sits flush with the end of the menu.
        MenuIcon(resId = R.drawable.ic_trash, isLast = true)
    }
}

/**
 * The end padding comes before the background, so the gap lies outside the circle, while the inner
 * 5 dp padding lies inside it.
 */
@Composable
private fun MenuIcon(@DrawableRes resId: Int, color: Color = MaterialTheme.moneyProTheme.tint, isClicked: Boolean = false, isLast: Boolean = false) {
    Box(
        modifier = Modifier
            .padding(
                end = if (isLast) 0.dp else 3.dp
            )
            .background(
                color = animateColorAsState(
                    targetValue = if (isClicked) MaterialTheme.moneyProTheme.tint.copy(alpha = 0.15f) else Color.Transparent,
                    label = ""
                ).value,
                shape = CircleShape
            )
            .padding(5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // color tints only the glyph; the circle behind it always uses the theme tint.
        BaseIcon(
            modifier = Modifier.size(IconParams.size),
            resId = resId,
            color = color
        )
    }
}
