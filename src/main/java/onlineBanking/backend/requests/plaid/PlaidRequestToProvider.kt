/*
 * Plaid variant of the request-to-provider POST. The path is fixed to
 * ob/plaid/request-to-provider, and the companion constants are the strings meant to be passed as
 * urlPath.
 */
package onlineBanking.backend.requests.plaid

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.requests.common.OnlineBankingRequestToProvider

/**
 * isPlaid is passed as the iam flag, so true sends to ob/plaid/request-to-provider/a. urlPath is
 * not a path: it becomes the api_request value, for example PARAM_API_REQUEST_ACCOUNTS.
 */
class PlaidRequestToProvider (
        isPlaid: Boolean,
        urlPath: String,
        params: Map<String, Any?>? = null,
        logger: ILogger
) : OnlineBankingRequestToProvider(isPlaid, "ob/plaid/request-to-provider", urlPath, params, logger) {

    companion object {
        const val PARAM_API_REQUEST_ACCOUNTS = "Accounts/List"
        const val PARAM_API_REQUEST_BALANCES_LIST = "Balances/List"
        const val PARAM_API_REQUEST_INSTITUTIONS_LIST = "User/Institutions/List"
        const val PARAM_API_REQUEST_INSTITUTION_GET = "Institutions/Get"
        const val PARAM_API_REQUEST_TRANSACTIONS = "Transactions/List"
        const val PARAM_API_REQUEST_TRANSACTIONS_SYNC = "Transactions/Sync"
        const val PARAM_API_REQUEST_ITEM_REMOVE = "Item/Remove"
        const val PARAM_API_REQUEST_WEBHOOK_UPDATE = "Webhook/Update"
        const val PARAM_API_REQUEST_LINK_TOKEN_UPDATE = "LinkToken/UpdateMode"

        const val SANDBOX_PARAM_API_REQUEST_ITEM_RESET_LOGIN = "Sandbox/Item/ResetLogin"
    }
}
