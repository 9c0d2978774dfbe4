/*
 * Converts a page of transactions with Gson and records the identifier of the next page, if any,
 * for paging through results. A top-level "error" key short-circuits parsing: the model gets that
 * value as its error, no transactions, and no log entry. Other failures drop every transaction
 * parsed so far and store the bare exception message, without the tag prefix.
 */
package onlineBanking.backend.parsers.saltedge

import com.google.gson.Gson
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.objects.SETransaction
import onlineBanking.backend.parsers.IResponseParser
import onlineBanking.backend.parsers.ResponseParser
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class SERequestToProviderParserTransactions(logger: ILogger) : ResponseParser<SERequestToProviderParserTransactions.Model>(logger) {

    class Model(val transactions: List<SETransaction>, var nextId: String?) : IResponseParser.Model()

    override fun read(response: JSONObject): SERequestToProviderParserTransactions.Model {
        if (response.has("error")) {
            val model = Model(ArrayList<SETransaction>(), null)
            model.error = tag() + ": " + response.getString("error")

            return model
        }

        val model = try {
            val transactions = ArrayList<SETransaction>()
            val gson = Gson()

            val data = response.getJSONArray("data")
            for (i in 0 until data.length()) {
                val jsonTransaction = data.getJSONObject(i)
                val transactionJson = jsonTransaction.toString()
                val transaction = gson.fromJson(transactionJson, SETransaction::class.java)
                transactions.add(transaction)
            }
            // the server sends the literal string "null" when there is no next page
            val nextId = if (response.has("meta") && response.getJSONObject("meta").getString("next_id") != "null")
                response.getJSONObject("meta").getString("next_id")
            else
                null

            Model(transactions, nextId)
        } catch (e: Exception) {
            val errorModel = Model(ArrayList<SETransaction>(), null)
            errorModel.error = e.message
            errorModel
        }
        depersonalizedLog(response, model)
        return model
    }

    override fun depersonalizedLog(personalData: JSONObject, model: SERequestToProviderParserTransactions.Model) {
        // Only the count and the next id are logged, so no transaction content reaches the log.
        logger.d(tag(), "{depersonalizedLog} transaction size: ${model.transactions.size}, next id: ${model.nextId}")
    }
}
