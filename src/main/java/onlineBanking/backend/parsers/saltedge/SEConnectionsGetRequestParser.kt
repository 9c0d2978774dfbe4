/*
 * Turns a response whose "data" field is a JSON array into SEConnection objects, each filled by
 * its own read call, then logs a summary of the built model. An exception at any element stops the
 * loop and becomes the model's error, prefixed with the tag.
 */
package onlineBanking.backend.parsers.saltedge

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.objects.SEConnection
import onlineBanking.backend.parsers.IResponseParser
import onlineBanking.backend.parsers.ResponseParser
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class SEConnectionsGetRequestParser(logger: ILogger) : ResponseParser<SEConnectionsGetRequestParser.Model>(logger) {

    class Model(val connections: ArrayList<SEConnection>) : IResponseParser.Model()

    override fun read(response: JSONObject): Model {
        val model = Model(ArrayList<SEConnection>())

        try {
            val data = response.getJSONArray("data")
            for (i in 0 until data.length()) {
                val connectionData = data.getJSONObject(i)
                val connection = SEConnection()
                connection.read(connectionData)
                model.connections.add(connection)
            }
        } catch (e: Exception) {
            // Connections added before the failing element stay in the list, so an error model may
            // still carry partial results.
            model.error = tag() + ": " + e.message
        }

        depersonalizedLog(response, model)
        return model
    }

    override fun depersonalizedLog(personalData: JSONObject, model: Model) {
        var logMessage = "NO connections!"

        if (model.connections.isNotEmpty()) {
            // Each connection appears through its toString, one per line; an empty list, even
            // after an error, logs the fixed message instead.
            logMessage = model.connections.joinToString(
                prefix = "=== CONNECTIONS INFO ===\n",
                postfix = "\n=== END INFO ===",
                separator = "\n"
            )
        }
        logger.d(tag(), "{depersonalizedLog}\n$logMessage")
    }
}
