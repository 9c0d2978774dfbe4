/*
 * Callback for a transactions sync. Success sorts transactions into three mutable lists (added,
 * modified and removed) and also returns a next cursor string and a hasMore flag. Failure gives an
 * MPFailure.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

import onlineBanking.backend.objects.PlaidTransaction

interface PlaidTransactionsSyncResult {
    fun onSuccess(
        addedTransactions: MutableList<PlaidTransaction>,
        modifiedTransactions: MutableList<PlaidTransaction>,
        removedTransactions: MutableList<PlaidTransaction>,
        nextCursor: String,
        hasMore: Boolean
    )

    fun onFailure(error: MPFailure)
}
