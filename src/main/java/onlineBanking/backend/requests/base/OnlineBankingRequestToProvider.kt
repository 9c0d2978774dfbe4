/*
 * Builds a POST request whose path gets a trailing /a when iam is true, so /ob/x becomes /ob/x/a.
 * Its body is the params map converted to a JSONObject, or null when params is null.
 */
package onlineBanking.backend.requests.base

import com.amazonaws.http.HttpMethodName
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.objects.MPOBProvider
import org.json.JSONObject

open class OnlineBankingRequestToProvider(
        iam: Boolean,
        path: String,
        val source: MPOBProvider.Source?,
        val apiRequest: String,
        params: Map<String, Any>?,
        logger: ILogger)
    : MPOBBaseRequest(path + (if (iam) "/a" else ""), HttpMethodName.POST, if (params != null) JSONObject(params) else null, logger) {

}
