/*
 * Reads a single SEConnection from the "data" object of a response and logs it. When that object
 * is missing or reading it throws, the model holds a null connection and the tagged exception
 * message as its error, so callers get either a connection or an error.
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
class SERequestToProviderParserConnection(logger: ILogger) : ResponseParser<SERequestToProviderParserConnection.Model>(logger) {

    class Model(var connection: SEConnection?) : IResponseParser.Model()

    override fun read(response: JSONObject): Model {
        val model = try {
            val connectionData = response.getJSONObject("data")
            val connection = SEConnection()
            connection.read(connectionData)
            Model(connection)
        } catch (e: Exception) {
            val errorModel = Model(null)
            errorModel.error = tag() + ": " + e.message
            errorModel
        }
        depersonalizedLog(response, model)
        return model
    }

    override fun depersonalizedLog(personalData: JSONObject, model: Model) {
        val connection = model.connection
        if (connection != null) {
            // The whole connection is logged through its toString, so what appears here depends on
            // how SEConnection renders itself.
            logger.d(tag(), "{depersonalizedLog}\n$connection")
        } else {
            logger.d(tag(), "{depersonalizedLog} fetched null connection")
        }
    }
}
