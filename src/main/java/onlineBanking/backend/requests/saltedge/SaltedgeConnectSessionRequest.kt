package onlineBanking.backend.requests.saltedge

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.requestParams.SEConnectSessionParams
import onlineBanking.backend.requests.common.OnlineBankingBaseRequest

/**
 * regulated is kept as a property; it is not in the path or the body.
 */
class SaltedgeConnectSessionRequest(val regulated: Boolean, params: SEConnectSessionParams, logger: ILogger): OnlineBankingBaseRequest("/ob/saltedge/session-create", "POST", params.toJson(), logger) {
}
