/*
 * Callback that gives a link token string on success, or an MPFailure.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

interface PlaidLinkTokenResult {
    fun onSuccess(linkToken: String)

    fun onFailure(error: MPFailure)
}
