package onlineBanking.backend.requests.saltedge

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.requests.MPCloudRequest

/**
 * POST whose body carries only regulated.
 */
class SaltedgeCustomerRequest(@RequestParam("regulated") val regulated: Boolean, logger: ILogger): MPCloudRequest("/ob/saltedge/create-account", "POST", logger) {
}
