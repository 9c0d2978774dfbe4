package onlineBanking.backend.requests.saltedge

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.requests.MPCloudRequest

/**
 * regulated and connectionId are held as properties, not put into the path.
 */
class SaltedgeDeleteConnectionRequest(val regulated: Boolean, val connectionId: String, logger: ILogger): MPCloudRequest("ob/saltedge/connections", "DELETE", logger) {
}
