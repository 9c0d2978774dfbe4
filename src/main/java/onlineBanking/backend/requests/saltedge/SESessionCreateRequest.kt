/*
 * Builds a POST to /ob/ plus the session type, for example /ob/session-reconnect for
 * SESSION_TYPE_RECONNECT.
 */
package onlineBanking.backend.requests.saltedge

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.requestParams.MPBaseRequestParams

class SESessionCreateRequest(sessionType: String, params: MPBaseRequestParams?, logger: ILogger) : SESessionCreateBaseRequest(params, "/ob/$sessionType", logger)
