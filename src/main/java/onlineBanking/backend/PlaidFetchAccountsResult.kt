/*
 * Callback for an accounts fetch, receiving either a read-only list of PlaidAccount or an
 * MPFailure.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

import onlineBanking.backend.objects.PlaidAccount

interface PlaidFetchAccountsResult {
    fun onSuccess(plaidAccounts: List<PlaidAccount>)

    fun onFailure(error: MPFailure)
}
