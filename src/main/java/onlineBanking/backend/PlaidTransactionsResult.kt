/*
 * Callback for a transactions fetch. Success gives the account ids, a mutable transaction list and
 * a total count that is reported separately from the list's own size.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

import onlineBanking.backend.objects.PlaidTransaction

interface PlaidTransactionsResult {
    fun onSuccess(accountsIds: Array<String>, transactions: MutableList<PlaidTransaction>, totalTransactions: Int)
    fun onFailure(error: MPFailure)
}
