package onlineBanking.backend.requests.saltedge

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.requests.MPCloudRequest

/**
 * DELETE: regulated and connection_id go in the query.
 */
class SaltedgeDeleteConnectionRequest(@RequestParam("regulated") val regulated: Boolean, @RequestParam("connection_id") val connectionId: String, logger: ILogger): MPCloudRequest("ob/saltedge/connections", "DELETE", logger) {
}
