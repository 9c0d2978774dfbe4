package onlineBanking.backend.requests.saltedge

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.requestParams.SERefreshSessionParams
import onlineBanking.backend.requests.common.OnlineBankingBaseRequest

/**
 * regulated and connection_id are added to the JSON body built from params.
 */
class SaltedgeRefreshSessionRequest(@RequestParam("regulated") val regulated: Boolean, @RequestParam("connection_id") val connectionId: String, params: SERefreshSessionParams, logger: ILogger)
    : OnlineBankingBaseRequest("/ob/saltedge/session-refresh", "POST", params.toJson(), logger) {
}
