package onlineBanking.backend.requests.saltedge

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.requestParams.SEReconnectSessionParams
import onlineBanking.backend.requests.common.OnlineBankingBaseRequest

/**
 * regulated and connectionId are held outside the JSON body built from params.
 */
class SaltedgeReconnectSessionRequest (val regulated: Boolean, val connectionId: String, params: SEReconnectSessionParams, logger: ILogger)
    : OnlineBankingBaseRequest("/ob/saltedge/session-reconnect", "POST", params.toJson(), logger) {
}
