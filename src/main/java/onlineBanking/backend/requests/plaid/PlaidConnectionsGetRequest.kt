/*
 * Parameterless GET for the Plaid connections endpoint. ErrorTypes keeps two error type string
 * constants next to this request.
 */
package onlineBanking.backend.requests.plaid

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.requests.MPCloudRequest

class PlaidConnectionsGetRequest(logger: ILogger): MPCloudRequest("/ob/plaid/connections", "GET", logger) {
    object ErrorTypes {
        const val CAN_NOT_GET_ITEMS = "ObConnections/CanNotGetItems"
        const val PLAID_USER_NOT_FOUND = "ObBase/PlaidUserNotFound"
    }
}
