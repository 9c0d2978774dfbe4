/*
 * Callback that gives a file URL as a plain string, or an MPFailure.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

interface SEFetchFileURLResult {
    fun onSuccess(url: String)

    fun onFailure(error: MPFailure)
}
