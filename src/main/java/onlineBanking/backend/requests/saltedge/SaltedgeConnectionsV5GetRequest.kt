/*
 * Parameterless GET for the connections-v5 endpoint, separate from the plain connections request.
 */
package onlineBanking.backend.requests.saltedge

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.requests.MPCloudRequest

class SaltedgeConnectionsV5GetRequest(logger: ILogger): MPCloudRequest("/ob/saltedge/connections-v5", "GET", logger) {
}
