/*
 * Reads the "reset_login" flag of a sandbox item reset response into a Model and logs the outcome.
 * A missing flag makes getBoolean throw, which gives Model(false) with a tagged error. A reported
 * false and a failed parse therefore share isSuccess = false, and only the error field tells them
 * apart.
 */
package onlineBanking.backend.parsers.plaid

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import onlineBanking.backend.parsers.IResponseParser
import onlineBanking.backend.parsers.ResponseParser
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class SandboxPlaidResetItemRequestParser(logger: ILogger) : ResponseParser<SandboxPlaidResetItemRequestParser.Model>(logger) {

    class Model(val isSuccess : Boolean) : IResponseParser.Model()

    override fun read(response: JSONObject): Model {
        return try {
            // The org.json getBoolean method also accepts the strings "true" and "false", ignoring
            // case.
            val isSuccess = response.getBoolean("reset_login")
            Model(isSuccess)
        }catch (e: Exception) {
            Model(false).apply { error = "${tag(this@SandboxPlaidResetItemRequestParser)}: ${e.message}" }
        }.also { model -> depersonalizedLog(response, model) }
    }

    override fun depersonalizedLog(personalData: JSONObject, model: Model) {
        logger.d(
            tag(this@SandboxPlaidResetItemRequestParser),
            "{depersonalizedLog} Request Id: ${personalData.optString("request_id", "No id in request")}\nSandbox item was was created: ${model.isSuccess}"
        )
    }


}
