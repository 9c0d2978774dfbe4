/*
 * Builds PlaidAccount objects, each filled by its own read from one entry of the "accounts" array;
 * any failure yields an empty list and an error text. For logging, each account is copied and its
 * names and balances are replaced by fixed values. Equal balances stay equal, so the log shows the
 * shape of the data but not the figures.
 */
package onlineBanking.backend.parsers.plaid

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.objects.PlaidAccount
import onlineBanking.backend.parsers.IResponseParser
import onlineBanking.backend.parsers.ResponseParser
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class PlaidFetchAccountsParser(logger: ILogger) : ResponseParser<PlaidFetchAccountsParser.Model>(logger) {
    override fun read(response: JSONObject): Model {
        var model: Model

        try {
            val accountsNode = response.getJSONArray("accounts")
                    val accounts = ArrayList<PlaidAccount>()
                    for (i in 0 until accountsNode.length()) {
                    val account = PlaidAccount()
                    account.read(accountsNode.getJSONObject(i))
                    accounts.add(account)
                    }

                    model = Model(accounts)
        } catch (e: Exception) {
            model = Model(ArrayList())
            model.error = "${tag()}: ${e.message}"
        }

        depersonalizedLog(response, model)

        return model
    }

    override fun depersonalizedLog(personalData: JSONObject, model: Model) {
        var message = "=== ACCOUNT INFO ==="

        for (account in model.accounts) {
            val depersonalizedAccount = account.copy().apply {
                name = "name"
                officialName = "officialName"

                if (account.currentBalance != null) {
                    currentBalance = 1000.toDouble()
                }

                // Comparing the parsed values keeps the relations: current 50 and limit 50 log as
                // 1000 and 1000, while limit 80 logs as 2000. When both are null, limit stays
                // null.
                if (account.limitBalance == account.currentBalance) {
                    limitBalance = currentBalance
                } else if (account.limitBalance != null) {
                    limitBalance = 2000.toDouble()
                }

                // Available is matched against current first, then limit, and otherwise becomes
                // 3000; for example, current 50, limit 80 and available 80 log as 1000, 2000 and
                // 2000.
                if (account.availableBalance == account.currentBalance) {
                    availableBalance = currentBalance
                } else if (account.availableBalance == account.limitBalance) {
                    availableBalance = limitBalance
                } else if (account.availableBalance != null) {
                    availableBalance = 3000.toDouble()
                }
            }

            message += "\n$depersonalizedAccount"
        }

        // The top-level "request_id" is logged as is, with a fixed text when it is missing.
        val requestId = personalData.optString("request_id", "No id in request")
        logger.d(tag(), "{depersonalizedLog} Request Id: $requestId\n$message")
    }

    class Model(val accounts: List<PlaidAccount>) : IResponseParser.Model()
}
