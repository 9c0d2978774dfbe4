/*
 * Returns the "error_type" text, or null when it is missing or empty.
 */
package onlineBanking.backend.parsers.plaid

import org.json.JSONObject

object PlaidErrorParser {
    fun readError(response: JSONObject) =
            response.optString("error_type").takeIf { it.isNotEmpty() }
}
