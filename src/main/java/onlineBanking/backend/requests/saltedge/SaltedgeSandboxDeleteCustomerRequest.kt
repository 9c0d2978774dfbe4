/*
 * DELETE to ob/saltedge/connections carrying customer_id and regulated, which defaults to true. It
 * uses the same path as the connection delete.
 */
package onlineBanking.backend.requests.saltedge

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.requests.MPCloudRequest

class SaltedgeSandboxDeleteCustomerRequest(@RequestParam("regulated") val regulated: Boolean = true, @RequestParam("customer_id") val customerId: String, logger: ILogger): MPCloudRequest("ob/saltedge/connections", "DELETE", logger) {
}
