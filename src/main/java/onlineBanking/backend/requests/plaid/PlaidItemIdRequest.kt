package onlineBanking.backend.requests.plaid

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.requests.MPCloudRequest

/**
 * Both values are sent in the body as public_token and institution_id.
 */
class PlaidItemIdRequest(@RequestParam("public_token") val publicToken: String, @RequestParam("institution_id") val institutionId: String, logger: ILogger): MPCloudRequest("/ob/plaid/access/a", "POST", logger) {
}
