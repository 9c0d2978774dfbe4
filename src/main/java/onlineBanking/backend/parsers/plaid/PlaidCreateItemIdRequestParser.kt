/*
 * Reads the "item_id" string from a JSON response into a Model. A missing or null item_id yields
 * an empty id plus an error text made of the tag and exception message. The log then reports only
 * whether an id was obtained, so the id itself stays out of it.
 */
package onlineBanking.backend.parsers.plaid

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.parsers.IResponseParser
import onlineBanking.backend.parsers.ResponseParser
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class PlaidCreateItemIdRequestParser(logger: ILogger) : ResponseParser<PlaidCreateItemIdRequestParser.Model>(logger) {
    override fun read(response: JSONObject): Model {
        var model: Model

        try {
            val itemId = response.getString("item_id")
            model = Model(itemId)
        } catch (e: Exception) {
            model = Model("")
            model.error = "${tag()}: ${e.message}"
        }

        depersonalizedLog(response, model)

        return model
    }

    override fun depersonalizedLog(personalData: JSONObject, model: Model) {
        logger.d(tag(), "{depersonalizedLog} Item was created: ${model.itemId.isNotEmpty()}")
    }

    class Model(val itemId: String) : IResponseParser.Model()
}
