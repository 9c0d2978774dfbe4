package onlineBanking.backend.parsers

import org.json.JSONObject

/**
 * A parser turns a backend reply into its Model. A parse failure is not thrown: the parser puts
 * its message into Model.error and the caller turns it into a ParseException.
 */
interface IResponseParser<T : IResponseParser.Model> {
    fun read(response: JSONObject): T

    fun depersonalizedLog(personalData: JSONObject, model: T)

    abstract class Model {
        var error: String? = null
    }
}
