/*
 * GET to /ob/institutions through the online banking base with null params, so no JSON body is
 * built.
 */
package onlineBanking.backend.requests.plaid

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.requests.common.OnlineBankingBaseRequest

class PlaidInstitutionsRequest(logger: ILogger) : OnlineBankingBaseRequest("/ob/institutions", "GET", null, logger) {
}
