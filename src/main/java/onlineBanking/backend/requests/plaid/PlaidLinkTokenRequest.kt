/*
 * POST to /ob/plaid/access whose JSON body is whatever PlaidConnectRequestParams.toJson() returns,
 * built once at construction.
 */
package onlineBanking.backend.requests.plaid

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.requestParams.PlaidConnectRequestParams
import onlineBanking.backend.requests.common.OnlineBankingBaseRequest

class PlaidLinkTokenRequest(params: PlaidConnectRequestParams, logger: ILogger) :
    OnlineBankingBaseRequest("/ob/plaid/access", "POST", params.toJson(), logger)
