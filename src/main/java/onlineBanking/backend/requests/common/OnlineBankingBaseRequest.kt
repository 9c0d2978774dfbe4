package onlineBanking.backend.requests.common

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import org.json.JSONObject
import sync.logic.requests.MPCloudRequest

/**
 * params becomes the JSON body (with any @RequestParam properties added); null sends only those.
 */
open class OnlineBankingBaseRequest(path: String, method: String, val params: JSONObject? = null, logger: ILogger): MPCloudRequest(path, method, logger) {
    override val bodyBase: JSONObject? get() = params

    /**
     * Error type identifiers shared by every online banking request.
     */
    object ErrorTypes {
        const val CUSTOMER_NOT_FOUND = "ObBase/CustomerNotFound"
        const val PROVIDER_ERROR = "ObBase/ProviderError"
    }
}
