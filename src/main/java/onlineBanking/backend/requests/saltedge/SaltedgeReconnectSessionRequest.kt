package onlineBanking.backend.requests.saltedge

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.requestParams.SEReconnectSessionParams
import onlineBanking.backend.requests.common.OnlineBankingBaseRequest

/**
 * regulated and connection_id are added to the JSON body built from params.
 */
class SaltedgeReconnectSessionRequest (@RequestParam("regulated") val regulated: Boolean, @RequestParam("connection_id") val connectionId: String, params: SEReconnectSessionParams, logger: ILogger)
    : OnlineBankingBaseRequest("/ob/saltedge/session-reconnect", "POST", params.toJson(), logger) {
}
