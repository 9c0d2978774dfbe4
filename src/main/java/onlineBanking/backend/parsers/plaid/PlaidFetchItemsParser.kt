/*
 * Turns a response holding an "Items" array into a Model with a list of PlaidItem objects, each
 * mapped by Gson from the entry's nested "item" object. On any exception the Model carries an
 * empty list and an error text instead. Both outcomes then pass through depersonalizedLog, so each
 * read logs exactly once.
 */
package onlineBanking.backend.parsers.plaid

import com.google.gson.Gson
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.objects.PlaidItem
import onlineBanking.backend.parsers.IResponseParser
import onlineBanking.backend.parsers.ResponseParser
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class PlaidFetchItemsParser(logger: ILogger) : ResponseParser<PlaidFetchItemsParser.Model>(logger) {

    class Model(val items: List<PlaidItem>) : IResponseParser.Model()

    override fun read(response: JSONObject): Model {
        return try {
            val items = mutableListOf<PlaidItem>()
            // getJSONArray throws when "Items" is missing or not an array, which lands in the
            // catch below; an empty array gives an empty list with no error.
            val jItems = response.getJSONArray("Items")
            val qty = jItems.length()
            for (i in 0 until qty) {
                // Each entry must hold an "item" object; one malformed entry aborts the whole
                // read, so no partial list is ever returned.
                val item = jItems.getJSONObject(i).getJSONObject("item")
                items.add(Gson().fromJson(item.toString(), PlaidItem::class.java))
            }
            Model(items)
        } catch (e: Exception) {
            // The error text starts with this class's tag, followed by the exception message.
            Model(mutableListOf()).apply { error = "${tag(this@PlaidFetchItemsParser)}: ${e.message}" }
        }.also { model -> depersonalizedLog(response, model) }
    }

    override fun depersonalizedLog(personalData: JSONObject, model: Model) {
        // Item IDs are masked before logging
        val log = model.items.fold("=== ITEMS INFO ===") { acc, item ->
            val it = item.copy()
            it.itemId = "ItemID"
            "$acc\n$it"
        }
        logger.d(
            tag(this),
            "{depersonalizedLog} Request Id: ${personalData.optString("request_id", "No id in request")}\n$log"
        )
    }
}
