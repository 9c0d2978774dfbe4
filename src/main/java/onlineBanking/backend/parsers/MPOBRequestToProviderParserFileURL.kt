/*
 * Turns a JSON response into a Model holding a file URL, read from the "FileUrl" string inside the
 * "data" object. Any parse failure yields an empty URL plus an error text built from the tag and
 * exception message. Either way, the log only records whether a URL was found.
 */
package onlineBanking.backend.parsers

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class MPOBRequestToProviderParserFileURL(logger: ILogger) : ResponseParser<MPOBRequestToProviderParserFileURL.Model>(logger) {
    override fun read(response: JSONObject): Model {
        var model: Model

        try {
            val url = response.getJSONObject("data").getString("FileUrl")
            model = Model(url)
        } catch (e: Exception) {
            model = Model("")
            model.error = "${tag()}: ${e.message}"
        }

        depersonalizedLog(response, model)

        return model
    }

    override fun depersonalizedLog(personalData: JSONObject, model: Model) {
        // Only whether the URL is non-empty is logged, never the URL itself.
        logger.d(tag(), "{depersonalizedLog} File URL was fetched: ${model.url.isNotEmpty()}")
    }

    class Model(val url: String) : IResponseParser.Model()
}
