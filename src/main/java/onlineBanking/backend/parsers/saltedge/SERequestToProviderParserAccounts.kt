/*
 * Builds SaltedgeAccount objects from the "data" array of a response and logs a masked form of
 * each. Any failure discards every account parsed so far and returns an empty model carrying the
 * tagged exception message; logging then runs on whichever model resulted.
 */
package onlineBanking.backend.parsers.saltedge

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.objects.SaltedgeAccount
import onlineBanking.backend.parsers.IResponseParser
import onlineBanking.backend.parsers.ResponseParser
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class SERequestToProviderParserAccounts(logger: ILogger) : ResponseParser<SERequestToProviderParserAccounts.Model>(logger) {

    class Model(val accounts: List<SaltedgeAccount>) : IResponseParser.Model()

    override fun read(response: JSONObject): Model {
        val model = try {
            val accounts = ArrayList<SaltedgeAccount>()
            val data = response.getJSONArray("data")
            for (i in 0 until data.length()) {
                val jsonAccount = data.getJSONObject(i)
                val account = SaltedgeAccount()
                account.read(jsonAccount)
                accounts.add(account)
            }
            Model(accounts)
        } catch (e: Exception) {
            val errorModel = Model(ArrayList<SaltedgeAccount>())
            errorModel.error = tag() + ": " + e.message
            errorModel
        }
        depersonalizedLog(response, model)
        return model
    }

    override fun depersonalizedLog(personalData: JSONObject, model: Model) {
        var info = "=== ACCOUNT INFO ==="
        for (account in model.accounts) {
            val publicAccountStub = account.copy()
            publicAccountStub.accountName = "accountName"
            publicAccountStub.name = "name"

            publicAccountStub.extra = null

            // Real amounts become fixed figures while equalities among them are kept: a credit
            // limit equal to the balance logs as 1000.0, any other non-NaN limit as 2000.0, and a
            // NaN limit is left as the copy has it.
            publicAccountStub.balance = 1000.0
            if (account.creditLimit == account.balance) {
                publicAccountStub.creditLimit = publicAccountStub.balance
            } else if (!account.creditLimit.isNaN()) {
                publicAccountStub.creditLimit = 2000.0
            }

            // Branches are tried in order: an available amount equal to the balance logs 1000.0,
            // one equal only to the limit takes the limit chosen above, any other non-NaN amount
            // logs 3000.0. With balance 50, limit 80 and available 80 the log shows 1000.0,
            // 2000.0, 2000.0.
            if (account.availableAmount == account.balance) {
                publicAccountStub.availableAmount = publicAccountStub.balance
            } else if (account.availableAmount == account.creditLimit) {
                publicAccountStub.availableAmount = publicAccountStub.creditLimit
            } else if (!account.availableAmount.isNaN()) {
                publicAccountStub.availableAmount = 3000.0
            }

            info += "\n$publicAccountStub"
        }
        logger.d(tag(), "{depersonalizedLog}\n$info")
    }
}
