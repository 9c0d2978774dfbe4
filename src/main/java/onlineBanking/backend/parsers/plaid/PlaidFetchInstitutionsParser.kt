/*
 * Collects institution IDs in array order, one "InstitutionId" string from each object in the
 * "Institutions" array. A missing key or a non-object element discards all results, leaving an
 * empty array and an error text. The IDs are then logged with the request id.
 */
package onlineBanking.backend.parsers.plaid

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.parsers.IResponseParser
import onlineBanking.backend.parsers.ResponseParser
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class PlaidFetchInstitutionsParser(logger: ILogger) : ResponseParser<PlaidFetchInstitutionsParser.Model>(logger) {
    override fun read(response: JSONObject): Model {
        var model: Model

        try {
            val institutionsNode = response.getJSONArray("Institutions")
                // The array is sized to the JSON length and filled with placeholders that are
                // overwritten one by one; a partly filled array never reaches the Model, because
                // the catch replaces it.
                val ids = Array(institutionsNode.length()) { "" }
                for (i in ids.indices) {
                    ids[i] = institutionsNode.getJSONObject(i).getString("InstitutionId")
                }
                    model = Model(ids)
        } catch (e: Exception) {
            model = Model(emptyArray())
            model.error = "${tag()}: ${e.message}"
        }

        depersonalizedLog(response, model)

        return model
    }

    override fun depersonalizedLog(personalData: JSONObject, model: Model) {
        val requestId = personalData.optString("request_id", "No id in request")
        val message = "=== INSTITUTIONS INFO ===\n" +
                "Institution's IDs: ${model.institutionIds.contentToString()}"
        logger.d(tag(), "{depersonalizedLog} Request Id: $requestId\n$message")
    }

    class Model(val institutionIds: Array<String>) : IResponseParser.Model()
}
