/*
 * Reads the connect URL and its expiry from a session response's "data" object into a model. The
 * expiry string goes through OnlineBankingUtils.parseUTCDate, and the non-null assertion turns a
 * null result into an exception, so an unparseable date fails the same way as a missing field.
 */
package onlineBanking.backend.parsers.saltedge

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.parsers.IResponseParser
import onlineBanking.backend.parsers.ResponseParser
import onlineBanking.utils.OnlineBankingUtils
import org.json.JSONObject
import java.util.Date

@TagPrefix(prefix = "OnlineBanking")
class SESessionRequestParser(logger: ILogger) : ResponseParser<SESessionRequestParser.Model>(logger) {
    companion object {
        /**
         * Key names read from the "data" object of the session response.
         */
        object Field {
            const val EXPIRATION_DATE = "expires_at"
            const val REDIRECT_URL = "connect_url"
        }
    }

    class Model(val url: String, val expirationDate: Date) : IResponseParser.Model()

    override fun read(response: JSONObject): Model {
        val model = try {
            val data = response.getJSONObject("data")
            val connectUrl = data.getString(Companion.Field.REDIRECT_URL)
            val expirationDate = OnlineBankingUtils.parseUTCDate(data.getString(Companion.Field.EXPIRATION_DATE), logger)!!

            Model(connectUrl, expirationDate)
        } catch (e: Exception) {
            // Error models carry an empty URL and the current time as expiry, so only the error
            // field tells them apart from a real session.
            val errorModel = Model("", Date())
            errorModel.error = tag() + ": " + e.message
            errorModel
        }
        depersonalizedLog(response, model)
        return model
    }

    override fun depersonalizedLog(personalData: JSONObject, model: Model) {
        // Only the expiry is logged; the URL is left out.
        logger.d(tag(), "{depersonalizedLog}\nexpirationDate=${model.expirationDate}")
    }
}
