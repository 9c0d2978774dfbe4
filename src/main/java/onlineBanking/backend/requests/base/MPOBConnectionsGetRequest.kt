/*
 * Builds a GET request to the fixed /ob/connections path and keeps an optional provider value. Its
 * companion holds two error-type strings under the ObBase prefix.
 */
package onlineBanking.backend.requests.base

import com.amazonaws.http.HttpMethodName
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.requests.MPCloudRequest

class MPOBConnectionsGetRequest(val provider: String?, logger: ILogger) : MPCloudRequest(
        "/ob/connections",
        HttpMethodName.GET.name,
        logger) {

    companion object {
        const val ERROR_TYPE_PLAID_USER_NOT_FOUND : String = "ObBase/PlaidUserNotFound"
        const val ERROR_TYPE_CUSTOMER_NOT_FOUND: String = "ObBase/CustomerNotFound"
    }
}
