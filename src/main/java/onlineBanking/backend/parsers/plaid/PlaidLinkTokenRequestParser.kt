/*
 * Extracts "link_token" from a response into a Model. An object-valued link_token that carries
 * "errorMessage" yields an empty token with that message as the error; any other value is read
 * with getString as the token. Exceptions also yield an empty token with a tagged error, and every
 * outcome is logged through depersonalizedLog.
 */
package onlineBanking.backend.parsers.plaid

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.parsers.IResponseParser
import onlineBanking.backend.parsers.ResponseParser
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class PlaidLinkTokenRequestParser(logger: ILogger) : ResponseParser<PlaidLinkTokenRequestParser.Model>(logger) {

    class Model(val linkToken : String) : IResponseParser.Model()

    override fun read(response: JSONObject): Model {
        return try {
            // The type of the value picks the branch: a JSONObject may be an error wrapper, and
            // anything else is read directly as the token.
            when (val link_token = response.get("link_token")) {
                is JSONObject -> {
                    if (link_token.has("errorMessage")) {
                        val errorMessage = link_token.getString("errorMessage")
                        Model("").apply {
                            error = errorMessage
                        }
                    } else {
                        // This is reached only when the object has no "errorMessage"; the value is
                        // then read again through getString on the response.
                        val newLinkToken = response.getString("link_token")
                        Model(newLinkToken)
                    }
                }
                else -> {
                    val newLinkToken = response.getString("link_token")
                    Model(newLinkToken)
                }
            }
        }
        catch (e: Exception) {
            // A missing "link_token" key makes get throw, so the read ends here with the class tag
            // in front of the message.
            Model("").apply { error = "${tag(this@PlaidLinkTokenRequestParser)}: ${e.message}" }
        }.also { model -> depersonalizedLog(response, model) }
    }

    override fun depersonalizedLog(personalData: JSONObject, model: Model) {
        logger.d(
            tag(this@PlaidLinkTokenRequestParser),
            "{depersonalizedLog} Request Id: ${personalData.optString("request_id", "No id in request")}\nLinkToken has created: ${model.linkToken}"
        )
    }
}
