/*
 * Callback for an accounts fetch, receiving a read-only SEAccount list or an MPFailure.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

import onlineBanking.backend.objects.SEAccount

interface SEFetchAccountsResult {
    fun onSuccess(accounts: List<SEAccount>)

    fun onFailure(error: MPFailure)
}
