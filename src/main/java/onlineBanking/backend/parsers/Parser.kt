/*
 * Base for parsers whose read returns a Response, either Success wrapping the parsed data or Error
 * carrying a message. Subclasses supply read and depersonalizedLog, and parseTransactions maps a
 * JSON array into PlaidTransaction objects.
 */
package onlineBanking.backend.parsers

import com.google.gson.Gson
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.objects.PlaidTransaction
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class Parser<T> {
    companion object {
        const val DEFAULT_MESSAGE = "Unknown error!"
    }

    sealed class Response<out T> {
        data class Success<T>(val data: T) : Response<T>()

        /**
         * Typing Error as Response<Nothing> lets one Error value stand for any Response<T>,
         * because T is declared out.
         */
        data class Error(val message: String) : Response<Nothing>()
    }

    protected val logger: ILogger

    constructor(logger: ILogger) {
        this.logger = logger
    }

    abstract fun read(response: JSONObject): Response<T>

    abstract fun depersonalizedLog(personalData: JSONObject, data: T)

    /**
     * An element that is not an object throws JSONException; an empty array gives an empty list.
     */
    @Throws(JSONException::class)
    protected fun parseTransactions(json: JSONArray): List<PlaidTransaction> {
        val transactions = ArrayList<PlaidTransaction>()
        for (i in 0 until json.length()) {
            val item = json.getJSONObject(i)
            transactions.add(Gson().fromJson(item.toString(), PlaidTransaction::class.java))
        }

        return transactions
    }
}
