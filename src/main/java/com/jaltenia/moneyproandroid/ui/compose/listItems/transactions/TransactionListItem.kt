/*
 * Renders one transaction row for a list. TransactionItemView wraps the row in a swipeable list
 * item, and the hidden menu is built from the transaction's state and from which action callbacks
 * the caller supplied. TransactionContent fills the visible row's slots with the guide icon, the
 * name, the date in its state color with an optional state icon, owner name and attachment clip,
 * the amount, the running balance and the cleared marker. Colors go through animateColorAsState,
 * so a change of type, category presence or state fades to the new color instead of switching at
 * once.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.transactions

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.views.BaseIcon
import com.jaltenia.moneyproandroid.ui.compose.listItems.Subtitle
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseSwipeListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.MenuIcon
import com.jaltenia.moneyproandroid.ui.compose.views.SwipeableMenu
import com.jaltenia.moneyproandroid.ui.utils.format

/**
 * Every action callback defaults to EMPTY. The menu compares each callback with EMPTY, so a
 * callback left at its default hides its icon. amountWidth and the two mode flags are only
 * forwarded to TransactionContent, and chooseCategoryMode is not read here.
 */
@Composable
fun TransactionItemView(
    modifier: Modifier = Modifier,
    //Settings
    drawDivider: Boolean = true,
    amountWidth: Dp,
    //Data
    transaction: TransactionUI.Item,
    //Actions
    balancePageMode: Boolean = false,
    showClearedMode: Boolean = false,
    chooseCategoryMode: Boolean = false,
    onRegister: () -> Unit = EMPTY,
    onReschedule: () -> Unit = EMPTY,
    onClear: () -> Unit = EMPTY,
    onCopy: () -> Unit = EMPTY,
    onInfo: () -> Unit = EMPTY,
    onDelete: () -> Unit = EMPTY,
    //Listeners
    onClick: () -> Unit = EMPTY,
) {
    // The menu lambda below is remembered against transaction fields only, not against the
    // callbacks. Reading the callbacks through rememberUpdatedState makes a tap call the newest
    // callback even when the lambda was not rebuilt.
    val currentOnRegister by rememberUpdatedState(onRegister)
    val currentOnReschedule by rememberUpdatedState(onReschedule)
    val currentOnClear by rememberUpdatedState(onClear)
    val currentOnCopy by rememberUpdatedState(onCopy)
    val currentOnInfo by rememberUpdatedState(onInfo)
    val currentOnDelete by rememberUpdatedState(onDelete)
    val registeredColor = MaterialTheme.moneyProTheme.transactionStateRegistered
    val tint = MaterialTheme.moneyProTheme.tint
    // Any change to the state, cleared flag, type, online flag or either theme color builds a new
    // menu lambda. These keys cover every transaction field that the menu reads.
    val menu = remember<@Composable () -> Unit>(
        transaction.state,
        transaction.isCleared,
        transaction.type,
        transaction.isOnline,
        registeredColor,
        tint
    ) {
        {
            // Icons are added in a fixed order: register, reschedule, clear, copy, delete, info.
            val items = buildList {
                // Register and reschedule are offered only while the transaction is Planned or
                // Overdue.
                if (transaction.state !is TransactionState.Registered) {
                    if (currentOnRegister != EMPTY) {
                        add(MenuIcon(R.drawable.ic_transaction_state_registered, registeredColor, currentOnRegister))
                    }
                    if (currentOnReschedule != EMPTY) add(MenuIcon(R.drawable.ic_transaction_state_planned, onClick = currentOnReschedule))
                }
                // Clear is offered only for a Registered transaction that is not yet cleared, so
                // it never appears together with register or reschedule.
                if (currentOnClear != EMPTY && !transaction.isCleared && transaction.state is TransactionState.Registered) {
                    add(MenuIcon(R.drawable.ic_transaction_state_cleared, onClick = currentOnClear))
                }
                if (currentOnCopy != EMPTY && transaction.type != TransactionUI.TransactionType.OpenBalance) add(MenuIcon(R.drawable.ic_copy, onClick = currentOnCopy))
                // Delete is left out for online transactions as well as for the opening balance.
                if (currentOnDelete != EMPTY && !transaction.isOnline && transaction.type != TransactionUI.TransactionType.OpenBalance) add(MenuIcon(R.drawable.ic_trash, onClick = currentOnDelete))
                // Info is the only icon tied to the opening balance. For example, a registered and
                // cleared opening balance with every callback supplied shows just the info icon.
                if (currentOnInfo != EMPTY && transaction.type == TransactionUI.TransactionType.OpenBalance) add(MenuIcon(R.drawable.ic_info, onClick = currentOnInfo))
            }
            SwipeableMenu(
                items.toTypedArray()
            )
        }
    }
    // onClick is passed straight through, not through rememberUpdatedState, because it is not
    // captured by the remembered menu.
    BaseSwipeListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        onClick = onClick,
        menu = menu,
        content = {
            TransactionContent(
                transaction = transaction,
                amountWidth = amountWidth,
                balancePageMode = balancePageMode,
                showClearedMode = showClearedMode
            )
        },
    )
}

/**
 * Passes five slot lambdas to TransactionContentLayout in this order: icon, title block, amount,
 * running balance, cleared icon. balancePageMode and showClearedMode are handed to that layout
 * unchanged.
 */
@Composable
fun TransactionContent(
    modifier: Modifier = Modifier,
    transaction: TransactionUI.Item,
    amountWidth: Dp,
    balancePageMode: Boolean = false,
    showClearedMode: Boolean = false,
) {
    // The state icon and the attachment clip share this 14.dp size and 5.dp leading gap.
    val iconSize = 14.dp
    val iconModifier = Modifier.padding(start = 5.dp).size(iconSize)

    // Income rows get the positive color and expense rows the negative color. Any other type, and
    // any transaction without categories, falls back to neutral.
    val sumTextColor by animateColorAsState(
        if (transaction.hasCategories) {
            if (transaction.type.isIncome()) MaterialTheme.moneyProTheme.positiveSumText
            else if (transaction.type.isExpense()) MaterialTheme.moneyProTheme.negativeSumText
            else MaterialTheme.moneyProTheme.neutralSumText
        } else MaterialTheme.moneyProTheme.neutralSumText,
        label = ""
    )
    val valueColor by animateColorAsState(
        if (transaction.hasCategories) {
            if (transaction.type.isIncome()) MaterialTheme.moneyProTheme.positiveValue
            else if (transaction.type.isExpense()) MaterialTheme.moneyProTheme.negativeValue
            else MaterialTheme.moneyProTheme.neutralValue
        } else MaterialTheme.moneyProTheme.neutralValue,
        label = ""
    )
    // The when lists all three states with no else branch, so a new state has to be added here and
    // in the icon choice below.
    val stateColor by animateColorAsState(
        when (transaction.state) {
            TransactionState.Overdue -> MaterialTheme.moneyProTheme.transactionStateOverdue
            TransactionState.Planned -> MaterialTheme.moneyProTheme.tint
            TransactionState.Registered -> MaterialTheme.moneyProTheme.transactionStateRegistered
        },
        label = ""
    )
    // Registered transactions show no small state icon; only the date color marks their state.
    val stateIcon = when (transaction.state) {
        TransactionState.Overdue -> R.drawable.ic_transaction_state_overdue_small
        TransactionState.Planned -> R.drawable.ic_transaction_state_planned_small
        TransactionState.Registered -> null
    }
    // Gives the owner name's position among the metadata children: the date is 0, the state icon
    // (if present) is 1, and the owner name comes next. For example, a Planned transaction with an
    // owner gives 2, a Registered one with an owner gives 1, and no owner gives null. The value
    // must stay in step with the child order below.
    val ownerNameIndex = if (transaction.ownerName != null) (if (stateIcon != null) 2 else 1) else null

    TransactionContentLayout(
        modifier.padding(vertical = TransactionSettings.outerPadding),
        amountWidth,
        balancePageMode,
        showClearedMode,
        {
            GuideIcon(Modifier.fillMaxSize(), transaction.icon)
        },
        {
            Column(verticalArrangement = Arrangement.SpaceBetween) {
                Title(text = transaction.name)
                Spacer(Modifier.height(TransactionSettings.innerPadding))
                // The order of these children is what ownerNameIndex counts, so reordering them
                // also means changing that index.
                TransactionMetadataLayout(Modifier.fillMaxWidth(), ownerNameIndex) {
                    Subtitle(text = transaction.date.format(), color = stateColor)
                    stateIcon?.let {
                        BaseIcon(iconModifier, it, color = stateColor)
                    }
                    transaction.ownerName?.let {
                        Text(
                            it,
                            Modifier.padding(start = 5.dp),
                            color = MaterialTheme.moneyProTheme.budgetLightText,
                            fontSize = 13.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // The clip icon is added last and takes BaseIcon's own color, since no color
                    // is passed.
                    if (transaction.hasAttachments) {
                        BaseIcon(iconModifier, R.drawable.ic_paper_clip)
                    }
                }
            }
        },
        {
            // requiredWidth fixes the amount column at amountWidth, so rows line up when the
            // caller gives them all the same width.
            Amount(
                Modifier.requiredWidth(amountWidth),
                transaction.amount,
                amountWidth,
                sumTextColor,
                valueColor
            )
        },
        {
            // When there is no running balance, an empty string keeps the slot present but blank.
            Text(
                text = transaction.runningBalance?.formattedOriginal(true) ?: "",
                style = TextStyle(
                    color = MaterialTheme.moneyProTheme.tint,
                    fontWeight = FontWeight.Medium,
                    fontSize = 14.sp,
                    textAlign = TextAlign.End
                )
            )
        },
        {
            // The small icon switches between the cleared and uncleared drawables, both tinted
            // with the theme tint.
            Icon(
                painter = painterResource(
                    if (transaction.isCleared) R.drawable.ic_transaction_state_cleared_small
                    else R.drawable.ic_transaction_state_uncleared_small
                ),
                contentDescription = "cleared_status",
                tint = MaterialTheme.moneyProTheme.tint
            )
        }
    )
}

/**
 * Themed preview with every mode off. Without onClear or onInfo, the clear and info icons cannot
 * appear in its menu.
 */
@Composable
private fun TransactionListItemPreview(
) {
    MoneyProTheme {
        TransactionItemView(
            modifier = Modifier.padding(vertical = 10.dp),
            drawDivider = false,
            transaction = MockData.mockTransaction,
            amountWidth = 100.dp,
            balancePageMode = false,
            showClearedMode = false,
            chooseCategoryMode = false,
            onRegister = { },
            onReschedule = {  },
            onCopy = {  },
            onDelete = {  },
            onClick = { }
        )
    }
}

@Composable
private fun TransactionListItemPreview2(
) {
    // Uses the default settings and is not wrapped in MoneyProTheme.
    TransactionItemView(
        modifier = Modifier.padding(vertical = 10.dp),
        transaction = MockData.mockTransaction2,
        amountWidth = 100.dp,
        onRegister = { },
        onReschedule = {  },
        onCopy = {  },
        onDelete = {  },
        onClick = { }
    )
}


@Composable
private fun TransactionListItemPreview3(
) {
    // Same setup as the second preview, showing the third mock transaction.
    TransactionItemView(
        modifier = Modifier.padding(vertical = 10.dp),
        transaction = MockData.mockTransaction3,
        amountWidth = 100.dp,
        onRegister = { },
        onReschedule = {  },
        onCopy = {  },
        onDelete = {  },
        onClick = { }
    )
}
