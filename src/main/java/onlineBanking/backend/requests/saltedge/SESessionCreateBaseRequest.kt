/*
 * Shared base for session-creation calls. It sends a POST to the given path, with the params
 * serialized to JSON as the body, or no body when params is null.
 */
package onlineBanking.backend.requests.saltedge

import com.amazonaws.http.HttpMethodName
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.requestParams.MPBaseRequestParams
import onlineBanking.backend.requests.base.MPOBBaseRequest

open class SESessionCreateBaseRequest(
        params: MPBaseRequestParams?,
        path: String,
        logger: ILogger
    ) : MPOBBaseRequest(path, HttpMethodName.POST, params?.toJson(), logger) {
    /**
     * Subclasses append these type strings to their paths, giving session, session-refresh and
     * session-reconnect.
     */
    companion object {
        const val SESSION_TYPE_CONNECT = "session"
        const val SESSION_TYPE_REFRESH = "${SESSION_TYPE_CONNECT}-refresh"
        const val SESSION_TYPE_RECONNECT = "${SESSION_TYPE_CONNECT}-reconnect"
    }
}
