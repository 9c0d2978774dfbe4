package onlineBanking.backend.requests.base

import com.amazonaws.http.HttpMethodName
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import org.json.JSONObject
import sync.logic.requests.MPCloudRequest

/**
 * params becomes the JSON body; it defaults to null, for requests without a JSON body.
 */
open class MPOBBaseRequest(
        path: String,
        method: HttpMethodName,
        val params: JSONObject? = null,
        logger: ILogger): MPCloudRequest(path, method.name, logger) {
    override val bodyBase: JSONObject? get() = params
}
