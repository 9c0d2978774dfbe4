/*
 * Callback for a transactions update. Success has no payload, and failure gives an MPFailure.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

interface SEUpdateTransactionsResult {
    fun onSuccess()

    fun onFailure(error: MPFailure)
}
