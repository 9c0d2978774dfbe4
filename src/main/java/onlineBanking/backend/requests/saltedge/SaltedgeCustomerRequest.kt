package onlineBanking.backend.requests.saltedge

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.requests.MPCloudRequest

/**
 * POST without a body; regulated is held only as a property.
 */
class SaltedgeCustomerRequest(val regulated: Boolean, logger: ILogger): MPCloudRequest("/ob/saltedge/create-account", "POST", logger) {
}
