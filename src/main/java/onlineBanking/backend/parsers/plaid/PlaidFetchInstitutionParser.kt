/*
 * Fills one PlaidInstitution from the whole response through its read method and wraps it in a
 * Model. If read throws, the Model carries a null institution and an error text. The log pairs the
 * response's "request_id" with the institution's text form.
 */
package onlineBanking.backend.parsers.plaid

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.objects.PlaidInstitution
import onlineBanking.backend.parsers.IResponseParser
import onlineBanking.backend.parsers.ResponseParser
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class PlaidFetchInstitutionParser(logger: ILogger) : ResponseParser<PlaidFetchInstitutionParser.Model>(logger) {
    override fun read(response: JSONObject): Model {
        var model: Model

        try {
            val institution = PlaidInstitution()
            institution.read(response)
            model = Model(institution)
        } catch (e: Exception) {
            model = Model(null)
            model.error = "${tag()}: ${e.message}"
        }

        depersonalizedLog(response, model)

        return model
    }
    override fun depersonalizedLog(personalData: JSONObject, model: Model) {
        val requestId = personalData.optString("request_id", "No id in request")
        // A failed read shows up here as the fixed note, since the Model then holds null.
        val details = model.institution?.let { "$it" } ?: "fetched null institution"
        logger.d(tag(), "{depersonalizedLog} Request Id: $requestId\n$details")
    }

    class Model(val institution: PlaidInstitution?) : IResponseParser.Model()
}
