/*
 * Saltedge variant of the request-to-provider POST, fixed to ob/saltedge/request-to-provider,
 * which adds regulated beside api_request.
 */
package onlineBanking.backend.requests.saltedge

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.requests.common.OnlineBankingRequestToProvider

/**
 * apiRequest takes strings such as the companion constants. When iam is true, "/a" is appended.
 * params may be null, which leaves only the annotated values to be sent.
 */
class SaltedgeRequestToProvider (
        iam: Boolean,
        @RequestParam("regulated") val regulated: Boolean,
        apiRequest: String,
        params: Map<String, Any?>?,
        logger: ILogger
) : OnlineBankingRequestToProvider(iam, "ob/saltedge/request-to-provider", apiRequest, params, logger) {

    /**
     * Both error type strings share the ObBase prefix used in OnlineBankingBaseRequest.ErrorTypes.
     */
    object ErrorTypes {
        const val CONNECTION_NOT_FOUND = "ObBase/ConnectionNotFound"
        const val PROVIDER_NOT_FOUND = "ObBase/ProviderNotFound"
    }

    companion object {
        const val PARAM_API_REQUEST_ACCOUNTS = "Accounts/List"
        const val PARAM_API_REQUEST_PROVIDER = "Providers/Show"
        const val PARAM_API_REQUEST_TRANSACTIONS = "Transactions/List"
        const val PARAM_API_REQUEST_CONNECTION = "Connection/Show"
        const val PARAM_API_REQUEST_UPDATE_CONNECTION = "Connection/Update"
    }
}
