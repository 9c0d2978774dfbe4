package onlineBanking.backend.requests.saltedge

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.requestParams.SERefreshSessionParams
import onlineBanking.backend.requests.common.OnlineBankingBaseRequest

/**
 * regulated and connectionId are held outside the JSON body built from params.
 */
class SaltedgeRefreshSessionRequest(val regulated: Boolean, val connectionId: String, params: SERefreshSessionParams, logger: ILogger)
    : OnlineBankingBaseRequest("/ob/saltedge/session-refresh", "POST", params.toJson(), logger) {
}
