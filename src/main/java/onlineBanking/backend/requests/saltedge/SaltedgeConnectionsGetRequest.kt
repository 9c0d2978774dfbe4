/*
 * Parameterless GET for the Saltedge connections endpoint, built directly on MPCloudRequest.
 */
package onlineBanking.backend.requests.saltedge

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.requests.MPCloudRequest

class SaltedgeConnectionsGetRequest(logger: ILogger): MPCloudRequest("/ob/saltedge/connections", "GET", logger) {
}
