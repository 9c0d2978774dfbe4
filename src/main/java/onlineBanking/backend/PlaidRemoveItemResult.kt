/*
 * Callback for removing an item. Success carries no data, and failure carries an MPFailure.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

interface PlaidRemoveItemResult {
    fun onSuccess()
    fun onFailure(error: MPFailure)
}
