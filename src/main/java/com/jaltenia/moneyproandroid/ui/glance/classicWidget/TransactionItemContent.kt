package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.lazy.LazyItemScope
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * Renders one lazy-list row: the transaction values plus an inline action menu that opens on tap.
 */
class TransactionItemContent(
    private val transactions: List<TransactionUiModel>,
    private val items: List<TransactionUiModel>,
    private val menuWidth: Dp,
    val onPayActionRequested: (MPTransaction.Key) -> Action,
    val onRescheduleActionRequested: (MPTransaction.Key) -> Action,
    val onEditActionRequested: (MPTransaction.Key) -> Action,
    val onDeleteActionRequested: (MPTransaction.Key) -> Action,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {

        val item = items[index]
        // Keyed on item, so a different item at this index starts with the menu closed.
        val menuVisibleState = remember(item) { mutableStateOf(false) }
        val menuOpened = menuVisibleState.value // state of the menu for this item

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

                val colorTint = MaterialTheme.moneyProTheme.tint
                val amountValueColor = if (item.isIncome)
                    MaterialTheme.moneyProTheme.positiveValue
                else
                    MaterialTheme.moneyProTheme.negativeValue
                val amountColor = if (item.isIncome)
                    MaterialTheme.moneyProTheme.positiveSumText
                else
                    MaterialTheme.moneyProTheme.negativeSumText
                val menuTintColor = if (item.isOverdue)
                    MaterialTheme.moneyProTheme.transactionStateOverdue
                else
                    MaterialTheme.moneyProTheme.tint

                // While the menu is open, right padding of menuWidth keeps the values out from
                // under it. The area is clickable only while the menu is closed.
                val valueAreaModifier = GlanceModifier
                    .fillMaxSize()
                    .padding(0.dp, 0.dp, if(menuOpened) menuWidth else 0.dp, 0.dp)
                    .then(
                        if(!menuOpened)
                            GlanceModifier.clickable(remember(menuVisibleState) {
                                { menuVisibleState.value = true }
                            })
                        else
                            GlanceModifier
                    )

                Row(
                    modifier = valueAreaModifier,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TransactionRowContent(
                        transaction = item,
                        valueColor = amountValueColor,
                        tintColor = colorTint,
                        menuTintColor = menuTintColor,
                        menuVisibleState = menuVisibleState,
                        sumTextColor = amountColor,
                    )
                }

                if(menuOpened) {
                    // Drawn in the same Box after the values, so the menu overlays the row's end
                    // edge.
                    Row(
                        modifier = GlanceModifier
                            .fillMaxSize(),
                        horizontalAlignment = Alignment.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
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

            // Checked against transactions, not items, which is the list actually indexed above.
            if (index != transactions.lastIndex) {
                HorizontalDivider()
            }
        }
    }
}
