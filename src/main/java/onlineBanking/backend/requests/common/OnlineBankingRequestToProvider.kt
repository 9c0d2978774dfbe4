/*
 * Always a POST to path, with "/a" appended when iam is true. params, if non-null, become the JSON
 * body, and apiRequest is sent as api_request.
 */
package onlineBanking.backend.requests.common

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import org.json.JSONObject

open class OnlineBankingRequestToProvider(
    iam: Boolean,
    path: String,
    @RequestParam("api_request") val apiRequest: String,
    params: Map<String, Any?>?,
    logger: ILogger
) : OnlineBankingBaseRequest("$path${if (iam) "/a" else ""}", "POST", params?.let { JSONObject(it) }, logger)
