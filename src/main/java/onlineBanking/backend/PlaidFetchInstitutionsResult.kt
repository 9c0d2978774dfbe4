/*
 * Callback whose success returns only institution ids as an array, not objects.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

interface PlaidFetchInstitutionsResult {
    fun onSuccess(institutionIds: Array<String>)

    fun onFailure(error: MPFailure)
}
