/*
 * Callback for fetching a single institution, receiving either the PlaidInstitution object or an
 * MPFailure that describes the error.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

import onlineBanking.backend.objects.PlaidInstitution

interface PlaidFetchInstitutionResult {
    fun onSuccess(institution: PlaidInstitution)

    fun onFailure(error: MPFailure)
}
