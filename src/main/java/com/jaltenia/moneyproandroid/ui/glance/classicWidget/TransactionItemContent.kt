/*
 * Adapts a list of transaction UI models to per-index rendering calls for a lazy Glance list. Each
 * invocation takes items[index] and hands it to TransactionItem together with the whole
 * transactions list, the menu width and the four action factories, which pass through unchanged.
 */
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
 * Each callback turns a transaction key into a Glance Action for pay, reschedule, edit or delete;
 * this class only forwards them.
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

    /**
     * The index must lie within items, because items[index] throws IndexOutOfBoundsException
     * otherwise.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The row itself is drawn by TransactionItem.
        TransactionItem(
            index,
            items[index],
            transactions,
            menuWidth,
            onPayActionRequested,
            onRescheduleActionRequested,
            onEditActionRequested,
            onDeleteActionRequested
        )
    }
}
