/*
 * Maps the "data" object of a response onto an SEProvider with Gson, by turning it back into a
 * JSON string and deserialising that. Any failure, including a missing "data" key, produces a
 * model with a null provider and the tagged exception message as its error.
 */
package onlineBanking.backend.parsers.saltedge

import com.google.gson.Gson
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.objects.SEProvider
import onlineBanking.backend.parsers.IResponseParser
import onlineBanking.backend.parsers.ResponseParser
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class SERequestToProviderParserProvider(logger: ILogger) : ResponseParser<SERequestToProviderParserProvider.Model>(logger) {

    class Model(var provider: SEProvider?) : IResponseParser.Model()

    override fun read(response: JSONObject): Model {
        val model = try {
            val providerData = response.getJSONObject("data")
            val providerJson = providerData.toString()

            // Gson binds JSON keys to SEProvider fields by reflection; keys with no matching field
            // are skipped without error.
            val gson = Gson()

            Model(gson.fromJson(providerJson, SEProvider::class.java))
        } catch (e: Exception) {
            val errorModel = Model(null)
            errorModel.error = tag() + ": " + e.message
            errorModel
        }
        depersonalizedLog(response, model)
        return model
    }

    override fun depersonalizedLog(personalData: JSONObject, model: Model) {
        val provider = model.provider
        if (provider != null) {
            logger.d(tag(), "{depersonalizedLog}:\n$provider")
        } else {
            // Reached when the model carries no provider, as after a failed parse.
            logger.d(tag(), "{depersonalizedLog} fetched null connection")
        }
    }
}
