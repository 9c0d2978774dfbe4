/*
 * Builds the widget's transaction rows. Each row shows either its values or a row of action
 * buttons at its end in place of the amount. The open/closed flag is a remembered MutableState per
 * row. TransactionItem reads it to choose padding, clickability and whether the amount shows, and
 * hands the same state object to TransactionColumnContent and TransactionMenuContent. The menu's
 * close button writes false back into that state. Each button's Action comes from a caller's
 * factory given the transaction key, so this file lays out the rows but runs no operation.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * One row of the transaction list: icon, title with date line and amount. A tap opens an inline
 * menu over the end of the row with pay, reschedule, edit and delete.
 */
@Composable
internal fun TransactionItem(
    index: Int,
    item: TransactionUiModel,
    transactions: List<TransactionUiModel>,
    menuWidth: Dp,
    onPayActionRequested: (MPTransaction.Key) -> Action,
    onRescheduleActionRequested: (MPTransaction.Key) -> Action,
    onEditActionRequested: (MPTransaction.Key) -> Action,
    onDeleteActionRequested: (MPTransaction.Key) -> Action,
) {
    // Keyed on item, so a different item at this index starts with the menu closed.
    val menuVisibleState = remember(item) { mutableStateOf(false) }
    // Read once here, so every branch below agrees on the same value of the flag within this pass.
    val menuOpened = menuVisibleState.value

    Column(
        modifier = GlanceModifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 56dp must match transactionRowHeight in calculateWidgetLayout, which counts how many
        // rows fit.
        Box(
            modifier = GlanceModifier
                .height(56.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            // The title uses the same tint in every row; only the amount and date colours are
            // chosen per item below.
            val colorTint = MaterialTheme.moneyProTheme.tint
            val amountColor = if (item.isIncome)
                MaterialTheme.moneyProTheme.positiveSumText
            else
                MaterialTheme.moneyProTheme.negativeSumText
            // Only an overdue item changes the date line's colour; otherwise it uses the same tint
            // as the title.
            val dateColor = if (item.isOverdue)
                MaterialTheme.moneyProTheme.transactionStateOverdue
            else
                MaterialTheme.moneyProTheme.tint

            // While the menu is open, right padding of menuWidth keeps the values out from under
            // it. The area is clickable only while the menu is closed.
            val valueAreaModifier = GlanceModifier
                .fillMaxSize()
                .padding(0.dp, 0.dp, if (menuOpened) menuWidth else 0.dp, 0.dp)
                .then(
                    if (!menuOpened)
                        GlanceModifier.clickable { menuVisibleState.value = true }
                    else
                        GlanceModifier
                )

            Row(
                modifier = valueAreaModifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A row without an icon bitmap gets neither the image nor the 8dp spacer, so the
                // text starts right after the row's padding.
                item.iconBitmap?.let {
                    Image(
                        provider = ImageProvider(it),
                        contentDescription = "icon",
                        modifier = GlanceModifier.size(32.dp)
                    )
                    Spacer(GlanceModifier.width(8.dp))
                }
                // defaultWeight gives the text column the width left after the icon and amount, so
                // a long title takes less room instead of pushing the amount out.
                Column(modifier = GlanceModifier.defaultWeight()) {
                    // It receives the MutableState itself, the same object that the menu's close
                    // button writes to.
                    TransactionColumnContent(
                        transaction = item,
                        titleColor = colorTint,
                        dateTextColor = dateColor,
                        isMenuOpen = menuVisibleState
                    )
                }
                // The amount is hidden while the menu is open because the menu covers that end of
                // the row.
                if (!menuOpened) {
                    TransactionAmountText(
                        transaction = item,
                        amountTextColor = amountColor
                    )
                }
            }

            if (menuOpened) {
                // Drawn in the same Box after the values, so the menu overlays the row's end edge.
                Row(
                    modifier = GlanceModifier.fillMaxSize(),
                    horizontalAlignment = Alignment.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // menuWidth is both the menu's width and the value area's right padding, so
                    // one value keeps the values from running under the buttons.
                    TransactionMenuContent(
                        menuActionWidth = menuWidth,
                        onPayActionRequested = onPayActionRequested,
                        transaction = item,
                        onRescheduleActionRequested = onRescheduleActionRequested,
                        onEditActionRequested = onEditActionRequested,
                        onDeleteActionRequested = onDeleteActionRequested,
                        isVisibleState = menuVisibleState,
                    )
                }
            }
        }

        // Dividers go only between rows. With 3 items, indices 0 and 1 get one and index 2 does
        // not, so index must be the item's position in this same list.
        if (index != transactions.lastIndex) {
            HorizontalDivider()
        }
    }
}

/**
 * The inline menu: pay, reschedule, edit, delete and a close button that hides the menu again.
 */
@Composable
internal fun TransactionMenuContent(
    menuActionWidth: Dp,
    onPayActionRequested: (MPTransaction.Key) -> Action,
    transaction: TransactionUiModel,
    onRescheduleActionRequested: (MPTransaction.Key) -> Action,
    onEditActionRequested: (MPTransaction.Key) -> Action,
    onDeleteActionRequested: (MPTransaction.Key) -> Action,
    isVisibleState: MutableState<Boolean>,
) {
    // The pay, reschedule and edit buttons share the theme tint; delete alone uses negativeValue.
    val tint = MaterialTheme.moneyProTheme.tint
    // The fixed width and end alignment line the buttons up from the right inside the space the
    // row reserved.
    Row(
        modifier = GlanceModifier.width(menuActionWidth),
        horizontalAlignment = Alignment.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each factory is called now, during layout, to build the Action bound to this
        // transaction's key; the operation runs only when the button is tapped.
        ActionButton(R.drawable.ic_checkmark, tint, onPayActionRequested(transaction.key))
        Spacer(GlanceModifier.width(8.dp))
        ActionButton(R.drawable.ic_calendar, tint, onRescheduleActionRequested(transaction.key))
        Spacer(GlanceModifier.width(8.dp))
        ActionButton(R.drawable.ic_edit, tint, onEditActionRequested(transaction.key))
        Spacer(GlanceModifier.width(8.dp))
        ActionButton(R.drawable.ic_trash, MaterialTheme.moneyProTheme.negativeValue, onDeleteActionRequested(transaction.key))
        Spacer(GlanceModifier.width(8.dp))
        // Close builds no Action. It only sets the shared flag back to false, which brings back
        // the amount and makes the value area clickable again.
        Image(
            provider = ImageProvider(R.drawable.ic_close),
            contentDescription = "close",
            modifier = GlanceModifier
                .size(32.dp)
                .padding(4.dp)
                .clickable { isVisibleState.value = false }
        )
    }
}
