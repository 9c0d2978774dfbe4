/*
 * Parses a transactions sync response into Data, which holds three transaction lists for added,
 * modified and removed entries, the next cursor and the has-more flag. The result is returned as
 * Response.Success after logging. Any missing key or failed list parse returns Response.Error
 * instead and logs nothing. parseTransactions is called once for each of the three arrays.
 */
package onlineBanking.backend.parsers.plaid

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.objects.PlaidTransaction
import onlineBanking.backend.parsers.Parser
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class PlaidSyncTransactionsParser(logger: ILogger) : Parser<PlaidSyncTransactionsParser.Data>(logger) {

    /**
     * The parser reads a single response and never requests more itself; nextCursor and hasMore
     * are handed back for the caller to act on.
     */
    class Data(
        val addedTransactions: List<PlaidTransaction>,
        val modifiedTransactions: List<PlaidTransaction>,
        val removedTransactions: List<PlaidTransaction>,
        val nextCursor: String,
        val hasMore: Boolean
    )

    override fun read(response: JSONObject): Response<Data> {
        return try {
            // All three arrays must be present, even when empty; a missing key throws and turns
            // the whole result into Response.Error.
            val addedTransactions = parseTransactions(response.getJSONArray("added"))
            val modifiedTransactions = parseTransactions(response.getJSONArray("modified"))
            val removedTransactions = parseTransactions(response.getJSONArray("removed"))
            val nextCursor: String = response.getString("next_cursor")
            val hasMore: Boolean = response.getBoolean("has_more")
            val data = Data(
                addedTransactions,
                modifiedTransactions,
                removedTransactions,
                nextCursor,
                hasMore
            )
            depersonalizedLog(response, data)
            Response.Success(data)
        } catch (e: Exception) {
            // A null exception message becomes "Unknown error!".
            Response.Error(e.message ?: "Unknown error!")
        }
    }

    /**
     * Only list sizes and the cursor are logged; hasMore and transaction contents are left out.
     */
    override fun depersonalizedLog(personalData: JSONObject, data: Data) {
        val log = "=== SYNC TRANSACTIONS INFO ===" +
                "\nadded transactions size: ${data.addedTransactions.size}" +
                "\nmodified transactions size: ${data.modifiedTransactions.size}" +
                "\nremoved transactions size: ${data.removedTransactions.size}" +
                "\nnext cursor: ${data.nextCursor}\n"

        logger.d(
            tag(this@PlaidSyncTransactionsParser),
            "Request Id: ${personalData.optString("request_id", "No id in the request")}\n$log"
        )
    }

}
