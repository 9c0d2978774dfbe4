/*
 * Turns a session-creation JSON response into a Model holding a redirect URL and an expiration
 * timestamp. read extracts both fields, and if that fails it builds a placeholder model that
 * carries an error message instead. It then logs only the non-personal part of the response before
 * returning the model.
 */
package onlineBanking.backend.parsers.saltedge

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.parsers.IResponseParser
import onlineBanking.backend.parsers.ResponseParser
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class SECreateSessionRequestParser(logger: ILogger) : ResponseParser<SECreateSessionRequestParser.Model>(logger) {
    companion object {
        object Field {
            const val REDIRECT_URL = "RedirectURL"
            public const val EXPIRATION_DATE = "ExpirationDate"
        }
    }

    /**
     * A missing key or a wrongly typed value makes getString or getLong throw, which lands in the
     * catch, so one bad field voids both.
     */
    override fun read(response: JSONObject): Model {
        logger.d(tag(), "{parse}")
        var model: Model
        try {
            model = Model(
                    response.getString(Field.REDIRECT_URL),
                    response.getLong(Field.EXPIRATION_DATE))
        } catch (e: Exception) {
            // Placeholder values; callers must check error rather than the URL.
            model = Model("", 0)
            model.error = "${tag()}: ${e.message}"
        }

        depersonalizedLog(response, model)
        return model
    }

    /**
     * Only the expiration date is logged; the redirect URL is left out.
     */
    override fun depersonalizedLog(personalData: JSONObject, model: Model) {
        logger.d(tag(), "{depersonalizedLog}\nexpirationDate=${model?.expirationDate}")
    }

    class Model(val url: String, val expirationDate: Long) : IResponseParser.Model() {

    }
}
