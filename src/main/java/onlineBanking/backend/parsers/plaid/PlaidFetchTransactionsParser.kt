/*
 * Reads a transactions response into a Data holding the account IDs in response order, the
 * transactions mapped by Gson, and the reported total, and returns it as Response.Success. Any
 * missing or mistyped field turns the whole read into Response.Error carrying the exception
 * message. depersonalizedLog is called only after Data is built, so the error path logs nothing.
 */
package onlineBanking.backend.parsers.plaid

import com.google.gson.Gson
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.objects.PlaidTransaction
import onlineBanking.backend.parsers.IResponseParser
import onlineBanking.backend.parsers.Parser
import org.json.JSONObject
import java.util.Arrays

@TagPrefix(prefix = "OnlineBanking")
class PlaidFetchTransactionsParser(logger: ILogger) : Parser<PlaidFetchTransactionsParser.Data>(logger) {

    class Data(
        val accountIds: Array<String>,
        val transactions: List<PlaidTransaction>,
        val totalTransactions: Int
    ) : IResponseParser.Model()

    override fun read(response: JSONObject): Response<Data> {
        val model : Response<Data> = try {
            val accounts = response.getJSONArray("accounts")
            // The array is sized from the accounts array, and slot i takes the "account_id" of
            // entry i, so the IDs keep the response order.
            val accIds = Array(accounts.length()) { i ->
                accounts.getJSONObject(i).getString("account_id")
            }
            val jTransactions = response.getJSONArray("transactions")
            val transactions = mutableListOf<PlaidTransaction>()
            val qty = jTransactions.length()
            for (i in 0 until qty) {
                val transaction = jTransactions.getJSONObject(i)
                transactions.add(Gson().fromJson(transaction.toString(), PlaidTransaction::class.java))
            }
            // The total is stored apart from transactions.size and never compared with it, so a
            // total of 250 can sit beside a list of 100.
            val total: Int = response.getInt("total_transactions")
            val data = Data(accIds, transactions, total)
            depersonalizedLog(response, data)
            Response.Success(data)
        } catch (e: Exception) {
            // A null exception message becomes "Unknown error!".
            Response.Error(e.message ?: "Unknown error!")
        }

        return model
    }

    override fun depersonalizedLog(personalData: JSONObject, data: Data) {
        // Only account IDs and counts are logged, never transaction contents.
        val log = "=== TRANSACTIONS INFO ===" +
                "\naccount's IDs: ${Arrays.toString(data.accountIds)}" +
                "\ntransactions size: ${data.transactions.size}" +
                "\ntotal transactions size: ${data.totalTransactions}"

        logger.d(
            tag(this@PlaidFetchTransactionsParser),
            "Request Id: ${personalData.optString("request_id", "No id in the request")}\n$log"
        )
    }
}
