/*
 * Callback for deleting a connection. Success returns nothing, and failure gives an MPFailure.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

interface SEDeleteConnectionResult {
    fun onSuccess()
    fun onFailure(error: MPFailure)
}
