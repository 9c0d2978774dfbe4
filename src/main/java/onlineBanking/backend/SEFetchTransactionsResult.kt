/*
 * Callback for a transactions fetch. Success gives a mutable SETransaction list together with a
 * fromId string.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

import onlineBanking.backend.objects.SETransaction

interface SEFetchTransactionsResult {
    fun onSuccess(transactions: MutableList<SETransaction>, fromId: String)

    fun onFailure(error: MPFailure)
}
