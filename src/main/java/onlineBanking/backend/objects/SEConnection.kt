/*
 * Holds one connection record and fills it from a parsed JSON object, with keys in snake_case.
 * read sets each field in place, so calling it again on the same instance overwrites the earlier
 * values.
 */
package onlineBanking.backend.objects

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import org.json.JSONObject
import java.util.Date

@TagPrefix(prefix = "OnlineBanking")
data class SEConnection (
    var categorization: String = "",
    var countryCode: String = "",
    var createdAt: Date? = null,
    var customerId: String = "",
    var automaticRefresh: Boolean = false,
    var id: String = "",
    var lastConsentId: String = "",
    var lastAttempt: SELastAttempt = SELastAttempt(),
    var nextRefreshPossibleAt: Date? = null,
    var providerCode: String = "",
    var providerName: String = "",
    var status: String = "",
    var updatedAt: Date?= null
) : SEObject() {

    /**
     * Each getString or getBoolean call throws a JSONException when its key is absent, so a
     * missing key stops the read partway through.
     */
    override fun read(json: JSONObject) {
        id = json.getString("id")
        customerId = json.getString("customer_id")
        providerCode = json.getString("provider_code")
        providerName = json.getString("provider_name")
        countryCode = json.getString("country_code")
        status = json.getString("status")
        categorization = json.getString("categorization")
        automaticRefresh = json.getBoolean("automatic_refresh")

        val nextRefreshPossibleAtStr = json.getString("next_refresh_possible_at")
        // A JSON null comes back from getString as the text "null". In that case
        // nextRefreshPossibleAt keeps its current value, which is null on a fresh instance.
        if (nextRefreshPossibleAtStr != "null") {
            nextRefreshPossibleAt = parseUTCDate(json.getString("next_refresh_possible_at"))
        }

        // These two dates are parsed without a null check.
        createdAt = parseUTCDate(json.getString("created_at"))
        updatedAt = parseUTCDate(json.getString("updated_at"))
        lastConsentId = json.getString("last_consent_id")

        // JSONObject.NULL only equals "null" through its string form
        val lastAttemptStr = json.get("last_attempt").toString()
        // When last_attempt is null, the existing lastAttempt is left as it was.
        if (lastAttemptStr != "null") {
            // A new instance replaces the current one before it is filled.
            lastAttempt = SELastAttempt()
            lastAttempt.read(json.getJSONObject("last_attempt"))
        }
    }
}
