/*
 * Callback for an items fetch. Success hands over a mutable list that the receiver is allowed to
 * change.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

import onlineBanking.backend.objects.PlaidItem

interface PlaidFetchItemsResult {
    fun onSuccess(items: MutableList<PlaidItem>)
    fun onFailure(error: MPFailure)
}
