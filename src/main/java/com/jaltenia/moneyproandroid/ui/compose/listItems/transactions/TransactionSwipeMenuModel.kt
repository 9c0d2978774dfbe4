/*
 * Builds the ordered list of action icons for a transaction row's swipe menu, and tracks when that
 * menu should be told to collapse. The constructor picks the icons once, from the transaction's
 * registered and cleared flags, its type numbers and its balance lookups, and each icon's click
 * calls one of the passed listeners. The expanded flag is a plain field set by onMenuExpanded and
 * onMenuCollapsed. The collapse request is Compose state: collapseMenu raises it and
 * onCollapseStarted lowers it, so each request is acted on once.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.transactions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.common.views.CopyIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.InfoIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.TrashIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.TransactionStateClearedIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.TransactionStatePlannedIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.TransactionStateRegisteredIcon

class TransactionSwipeMenuModel(
    transaction: MPTransaction,
    registerListener: () -> Unit = EMPTY,
    rescheduleListener: () -> Unit = EMPTY,
    copyListener: () -> Unit = EMPTY,
    deleteListener: () -> Unit = EMPTY,
    infoListener: () -> Unit = EMPTY,
    clearedListener: () -> Unit = EMPTY,
    private val balanceLogic: MPBalanceLogic,
) {

    /**
     * Plain field, so Compose does not observe it; it only decides whether collapseMenu raises a
     * request.
     */
    private var isMenuExpanded: Boolean = false
    /**
     * Backed by mutableStateOf, so a change triggers recomposition of readers; only this class can
     * set it.
     */
    var isNeedToCollapseMenu: Boolean by mutableStateOf(false)
        private set

    fun collapseMenu() {
        // A request made while the menu is closed is dropped, so it cannot collapse the menu
        // later.
        if (isMenuExpanded) {
            isNeedToCollapseMenu = true
        }
    }

    fun onCollapseStarted() {
        isNeedToCollapseMenu = false
    }

    fun onMenuCollapsed() {
        isMenuExpanded = false
    }

    fun onMenuExpanded() {
        isMenuExpanded = true
    }

    /**
     * Each read copies the list into a new array, in the order the icons were added in init.
     */
    val items: Array<@Composable () -> Unit>
        get() = _items.toTypedArray()

    private val _items = mutableStateListOf<@Composable () -> Unit>()

    init {
        //Show icon if need
        if (clearedListener != EMPTY && isClearedItemNeeded(transaction = transaction)) {
            _items.add { TransactionStateClearedIcon(onClick = { clearedListener() }) }
        }

        // Register and reschedule icons appear only for unregistered transactions, each only when
        // its listener is not EMPTY.
        if (!transaction.isRegistered) {
            if (registerListener != EMPTY) {
                // Disabled only when class type is 1 and an online balance exists; class type 2
                // with an online balance stays enabled.
                val isRegisterEnabled =
                    !((transaction.transactionClassType == 1) && (transaction.getOnlineBalance(balanceLogic) != null))
                _items.add {
                    TransactionStateRegisteredIcon(
                        isEnabled = isRegisterEnabled,
                        onClick = { registerListener() }
                    )
                }
            }
            if (rescheduleListener != EMPTY) {
                _items.add { TransactionStatePlannedIcon(onClick = { rescheduleListener() }) }
            }
        }

        // Type 7 gets only the info icon; every other type gets copy and possibly trash.
        when (transaction.transactionType) {
            7 -> {
                _items.add { InfoIcon(onClick = { infoListener() }) }
            }

            else -> {
                _items.add { CopyIcon(onClick = { copyListener() }) }
                // Trash is hidden when an online balance exists and the class type is not 1, so
                // class type 1 always shows it.
                if (!((transaction.getOnlineBalance(balanceLogic) != null) && (transaction.transactionClassType != 1))) {
                    _items.add { TrashIcon(onClick = { deleteListener() }) }
                }
            }
        }
    }


    /**
     * True only for types other than 7 and 8 that are not yet cleared and reconcile through their
     * cash flow, their second cash flow (type 2) or their liabilities (types 5 and 6).
     */
    private fun isClearedItemNeeded(transaction: MPTransaction): Boolean {
        val isCashFlowReconcile =
            ((transaction.transactionType == 2) && (transaction.getSecondCashFlow(balanceLogic)?.useReconcile == true))

        val isLAReconcile =
            ((transaction.getLiabilities(balanceLogic)?.useReconcile == true) && ((transaction.transactionType == 5) || (transaction.transactionType == 6)))

        return if ((transaction.transactionType != 7) && (transaction.transactionType != 8)) {
            if (((transaction.getCashFlow(balanceLogic)?.useReconcile == true) || isCashFlowReconcile || isLAReconcile)
                && !(transaction.isCleared)
            ) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }
}
