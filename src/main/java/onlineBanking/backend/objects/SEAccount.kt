/*
 * Fills a mutable bank-account record from a JSON object by overwriting its fields in place.
 * Required keys are read with get calls, which throw JSONException when the key is missing.
 * Optional keys use opt calls, which fall back to empty strings or NaN. A nested extra object,
 * when present, supplies the name, credit limit and transaction counts, and can override the
 * available amount.
 */
package onlineBanking.backend.objects

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import java.util.Date
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
data class SEAccount(
    var id: String = "",
    var name: String = "",
    var accountName: String = "",
    var nature: String = "",
    var balance: Double = 0.0,
    var currencyCode: String = "",
    var extra: JSONObject? = null,
    var connectionId: String = "",
    var createdAt: Date? = null,
    var updatedAt: Date? = null,
    var status: String = "",
    var postedTransactionsCount: Int = 0,
    var pendingTransactionsCount: Int = 0,
    var creditLimit: Double = Double.NaN,
    var cardType: String = "",
    var availableAmount: Double = Double.NaN
) : SEObject() {

    /**
     * A missing required key throws midway, so fields assigned before it keep their new values.
     */
    override fun read(json: JSONObject) {
        id = json.getString("id")
        name = json.getString("name")
        nature = json.getString("nature")
        balance = json.getDouble("balance")
        currencyCode = json.getString("currency_code")
        // A JSON null or any non-object value leaves extra null; the get call still throws if the
        // key is absent.
        extra = if (json["extra"] is JSONObject) json.getJSONObject("extra") else null
        connectionId = json.getString("connection_id")
        val createdAtString = json.getString("created_at")
        createdAt = parseUTCDate(createdAtString)
        val updatedAtString = json.getString("updated_at")
        updatedAt = parseUTCDate(updatedAtString)
        status = json.optString("status")
        cardType = json.optString("card_type")
        availableAmount = json.optDouble("available_amount")

        // With no extra object, accountName, the counts and creditLimit keep their earlier values.
        extra?.let { extra ->
            extra.optJSONObject("transactions_count")?.let {
                // Both counts are required once transactions_count exists.
                postedTransactionsCount = it.getInt("posted")
                pendingTransactionsCount = it.getInt("pending")
            }
            accountName = extra.optString("account_name")
            // NaN when the key is absent.
            creditLimit = extra.optDouble("credit_limit")
            // When extra has the key, its value replaces the top-level value from above.
            availableAmount = extra.optDouble("available_amount", availableAmount)
        }
    }
}
