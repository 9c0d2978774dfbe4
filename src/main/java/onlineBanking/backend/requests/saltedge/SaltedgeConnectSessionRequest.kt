package onlineBanking.backend.requests.saltedge

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.requestParams.SEConnectSessionParams
import onlineBanking.backend.requests.common.OnlineBankingBaseRequest

/**
 * regulated is sent in the body beside the session params.
 */
class SaltedgeConnectSessionRequest(@RequestParam("regulated") val regulated: Boolean, params: SEConnectSessionParams, logger: ILogger): OnlineBankingBaseRequest("/ob/saltedge/session-create", "POST", params.toJson(), logger) {
}
