/*
 * Callback for item creation: success gives the item id, failure gives an MPFailure.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

interface PlaidCreateItemResult {
    fun onSuccess(itemId: String)

    fun onFailure(error: MPFailure)
}
