/*
 * Callback for fetching one provider: success gives the SEProvider, failure an MPFailure.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

import onlineBanking.backend.objects.SEProvider

interface SEFetchProviderResult {
    fun onSuccess(provider: SEProvider)

    fun onFailure(error: MPFailure)
}
