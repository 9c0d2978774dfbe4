package onlineBanking.backend.requests.plaid

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.requests.MPCloudRequest

/**
 * Both tokens are kept as properties and are not passed to the base constructor.
 */
class PlaidItemIdRequest(val publicToken: String, val institutionId: String, logger: ILogger): MPCloudRequest("/ob/plaid/access/a", "POST", logger) {
}
