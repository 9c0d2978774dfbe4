/*
 * Builds a list of providers from a JSON response. Each entry of the "data" array is turned into
 * an SEProvider through Gson, and "next_id" in the "meta" object gives the cursor for the next
 * page. Any failure yields an empty list, no cursor and an error text, and the result is logged
 * afterwards.
 */
package onlineBanking.backend.parsers

import com.google.gson.Gson
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.objects.SEProvider
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class MPOBRequestToProviderParserProviders(logger: ILogger) : ResponseParser<MPOBRequestToProviderParserProviders.Model>(logger) {
    override fun read(response: JSONObject): Model {
        var model: Model

        try {
            val providers = ArrayList<SEProvider>()
            val arr = response.getJSONArray("data")
            for (i in 0 until arr.length()) {
                val item = arr.getJSONObject(i)
                // The org.json item is turned back into text because Gson parses strings, not
                // JSONObject instances; a new Gson is built for every element.
                providers.add(Gson().fromJson(item.toString(), SEProvider::class.java))
            }

            // The text "null" counts as no further page; when "meta" exists but lacks "next_id",
            // getString throws and the whole parse falls into the catch.
            val nextId: String? = if (response.has("meta") && response.getJSONObject("meta").getString("next_id") != "null")
                response.getJSONObject("meta").getString("next_id") else null

            model = Model(providers, nextId)
        } catch (e: Exception) {
            model = Model(ArrayList(), null)
            model.error = "${tag()}: ${e.message}"
        }

        depersonalizedLog(response, model)

        return model
    }

    override fun depersonalizedLog(personalData: JSONObject, model: Model) {
        // On failure the list is empty, so only this header line is logged; otherwise each
        // provider follows through its own toString.
        var message = "=== PROVIDER INFO ==="

        for (provider in model.providers) {
            message += "\n$provider"
        }

        logger.d(tag(), "{depersonalizedLog}\n$message")
    }

    class Model(val providers: List<SEProvider>,
                val nextId: String?) : IResponseParser.Model()
}
