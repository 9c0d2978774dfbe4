/*
 * Callback for a providers fetch. Success pairs the mutable provider list with a fromId string.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

import onlineBanking.backend.objects.SEProvider

interface SEFetchProvidersResult {
    fun onSuccess(providers: MutableList<SEProvider>, fromId: String)

    fun onFailure(error: MPFailure)
}
