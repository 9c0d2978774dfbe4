/*
 * Callback for creating a session. Success gives a URL, a Long expiration, a provider id and an
 * Int type.
 */
package onlineBanking.backend

import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure

interface SESessionCreateResult {
    fun onSuccess(url: String, expirationDate: Long, providerId: String, type: Int)
    fun onFailure(error: MPFailure)
}
