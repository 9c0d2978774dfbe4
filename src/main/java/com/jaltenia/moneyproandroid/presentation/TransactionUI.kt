/*
 * Defines the UI-side models for transactions: an editable draft, a compact list row and a closed
 * set of transaction kinds. DraftItem derives its status flags on demand from its own fields and
 * its attached balances, so nothing is cached and a copy reflects the new values at once.
 * TransactionType.from turns the stored integer identifier into a type object, and the type's
 * predicates group kinds by money direction. Item only adds a list key taken from the transaction
 * key.
 */
package com.jaltenia.moneyproandroid.presentation

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.listItems.ClassType
import com.jaltenia.moneyproandroid.ui.compose.listItems.Payee
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionState
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.Attachment
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.Split
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.Periodicity
import java.util.Date

object TransactionUI {

    /**
     * Full editable state of one transaction; keyId defaults from id at construction, so copy with
     * a new id keeps the old keyId unless keyId is passed too.
     */
    data class DraftItem(
        val id : String,
        val keyId : MPTransaction.Key = MPTransaction.Key(id),
        val isOnce : Boolean = true,
        val amount : Double = 0.0,
        val secondAmount : Double = 0.0,
        val interest : Double = 0.0,
        val principal : Double = 0.0,
        val extraPayment : Double = 0.0,
        val date: Date,
        val registered: Boolean,
        val type : TransactionType,
        val periodicity : Periodicity,
        val cash : Balance? = null,
        val secondCash : Balance? = null,
        val asset : Balance? = null,
        val liability : Balance? = null,
        val isOnline: Boolean,
        val onlineBalance : Balance? = null,
        val splits : List<Split> = emptyList(),
        val isCleared : Boolean = false,
        val isPending : Boolean = false,
        val isAuto : Boolean = false,
        val description : String = "",
        val check : String = "",
        val payee : Payee? = null,
        val classType: ClassType? = null,
        val balanceChange : Boolean,
        val attachments : List<Attachment> = emptyList()
    ) {

        /**
         * Fixed at construction in the order cash, secondCash, liability, asset, with null slots
         * dropped; a draft with none of the four gives an empty list.
         */
        val balances = listOfNotNull(cash, secondCash, liability, asset)

        /**
         * Recomputed against the current clock on every read. Registered wins over the date;
         * otherwise a date strictly after now is Planned, and a date equal to now or earlier is
         * Overdue.
         */
        val state : TransactionState
            get() {
                val now = Date()
                return if (registered) {
                    TransactionState.Registered
                } else if (date.after(now)) {
                    TransactionState.Planned
                } else {
                    TransactionState.Overdue
                }
            }

        /**
         * True as soon as any attached balance reports itself online; an empty balance list gives
         * false without looping.
         */
        val hasOnlineBalance : Boolean
            get() {
                if (balances.isEmpty()) return false
                else {
                    balances.forEach {
                        if(it.isOnline()){
                            return true
                        }
                    }
                    return false
                }
            }

        /**
         * Holds only for an unregistered draft that touches an online balance but is not itself
         * online.
         */
        fun isOnlyPlanned() : Boolean {
            return hasOnlineBalance && !registered && !isOnline
        }

        /**
         * Same scan as hasOnlineBalance, but it tests each balance's useReconcile flag.
         */
        val hasBalanceWithReconciliation : Boolean
            get() {
                if (balances.isEmpty()) return false
                else {
                    balances.forEach {
                        if(it.useReconcile){
                            return true
                        }
                    }
                    return false
                }
            }

        /**
         * A ChangeBalance draft counts as an online adjustment only when onlineBalance is set.
         */
        fun isOnlineAdjustment() : Boolean {
            return type == TransactionType.ChangeBalance && onlineBalance != null
        }

        /**
         * OpenBalance and ChangeBalance are the two kinds grouped as system transactions here.
         */
        fun isSystem() : Boolean {
            return  type == TransactionType.OpenBalance ||
                    type == TransactionType.ChangeBalance
        }
    }

    /**
     * Compact row for transaction lists, carrying display values already formatted as Amount, icon
     * and state rather than raw numbers.
     */
    data class Item(
        val id : String,
        val keyId : MPTransaction.Key = MPTransaction.Key(id),
        val name : String,
        val icon : GuideIcon,
        val hasCategories : Boolean,
        val isCleared : Boolean = true,
        val isOnce : Boolean = true,
        val isOnline : Boolean = false,
        val amount : Amount,
        val runningBalance: Amount? = null,
        val date: Date,
        val type : TransactionType,
        val state : TransactionState,
        val ownerName : String? = null,
        val hasAttachments : Boolean = false,
        val needChooseCategory: Boolean = false,
    ) : com.jaltenia.moneyproandroid.ui.compose.views.Item {
        /**
         * The list key is the transaction key, so a row keeps its identity while its other fields
         * change.
         */
        override val key: Any
            get() = keyId
    }

    sealed class TransactionType {

        companion object {
            /**
             * Maps identifiers 0 to 8 onto the nine kinds, for example 5 gives PaidLiability. Any
             * other value throws IllegalStateException rather than falling back to a default.
             */
            fun from(@MPTransactionType.MPTransactionTypeIdentifier transactionType: Int) : TransactionType {
                return when (transactionType) {
                    0 -> { Expense }
                    1 -> { Income }
                    2 -> { Transfer }
                    3 -> { PaidAsset }
                    4 -> { SaleAsset }
                    5 -> { PaidLiability }
                    6 -> { SaleLiability }
                    7 -> { OpenBalance }
                    8 -> { ChangeBalance }
                    else -> {
                        throw IllegalStateException("Incorrect transaction type! (${transactionType})")
                    }
                }
            }
        }

        data object Expense : TransactionType()
        data object Income : TransactionType()
        data object Transfer : TransactionType()
        data object PaidAsset : TransactionType()
        data object SaleAsset : TransactionType()
        data object PaidLiability : TransactionType()
        data object SaleLiability : TransactionType()
        data object OpenBalance : TransactionType()
        data object ChangeBalance : TransactionType()

        /**
         * Income, PaidLiability and SaleAsset form the income group, and the expense group below
         * holds the mirrored kinds. OpenBalance and ChangeBalance fall in neither group, nor in
         * the neutral one.
         */
        fun isIncome() : Boolean {
            return (  this == Income
                    || this == PaidLiability
                    || this == SaleAsset)
        }
        fun isExpense() : Boolean {
            return (  this == Expense
                    || this == SaleLiability
                    || this == PaidAsset)
        }
        fun isNeutral() : Boolean {
            return this == Transfer
        }

        /**
         * Each of these predicates picks out both directions of a single account class.
         */
        fun isLiability() : Boolean {
            return this == PaidLiability || this == SaleLiability
        }

        fun isAsset() : Boolean {
            return this == SaleAsset || this == PaidAsset
        }

    }

}
