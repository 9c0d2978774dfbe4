/*
 * Passes Plaid institution lookups by ID straight to the backend manager and returns its Result
 * unchanged, with no caching or filtering.
 */
package onlineBanking.logic.plaid

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import onlineBanking.backend.MPOnlineBankingBackendManager
import onlineBanking.backend.objects.PlaidInstitution

@TagPrefix("OnlineBanking")
class PlaidInstitutionManager(
    private val backendManager: MPOnlineBankingBackendManager
) {

    suspend fun fetchInstitution(institutionId: String): Result<PlaidInstitution> {
        return backendManager.fetchPlaidInstitution(institutionId)
    }

}
