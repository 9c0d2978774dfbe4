/*
 * Returns the "class" string from a response's "error" object, or null when either key is absent.
 */
package onlineBanking.backend.parsers.saltedge

import org.json.JSONObject

object SEErrorParser {
    fun readError(response: JSONObject): String? {
        if (response.has("error") && response.getJSONObject("error").has("class")) {
            return response.getJSONObject("error").get("class") as String
        }

        return null
    }
}
