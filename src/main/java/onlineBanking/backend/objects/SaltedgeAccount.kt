/*
 * Holds one bank account record and fills its fields in place from a JSON object through read.
 * Required keys use getString and getDouble, which throw JSONException when missing, while
 * optional keys use opt calls, and nested values come from the extra object.
 */
package onlineBanking.backend.objects

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import org.json.JSONObject
import java.util.Date

@TagPrefix(prefix = "OnlineBanking")
data class SaltedgeAccount constructor(
    var id: String = "",
    var name : String = "",
    var accountName : String = "",
    var nature : String = "",
    var balance : Double = 0.0,
    var currencyCode : String = "",
    var extra : JSONObject? = null,
    var connectionId : String = "",
    var createdAt : Date? = null,
    var updatedAt : Date? = null,
    var status: String = "",
    var postedTransactionsCount : Int = 0,
    var pendingTransactionsCount : Int = 0,
    var creditLimit: Double = Double.NaN,
    var cardType: String = "",
    var availableAmount: Double = Double.NaN
)
    : SEObject() {
    override fun read(json: JSONObject) {
        with(json) {
            id = getString("id")
            name = getString("name")
            nature = getString("nature")
            balance = getDouble("balance")
            currencyCode = getString("currency_code")
            // Keeps extra only when its value is a JSON object, so JSON null or another type gives
            // null, and a missing key makes get throw.
            extra = if (get("extra")is JSONObject)getJSONObject("extra")else null
            connectionId = getString("connection_id")
            createdAt = parseUTCDate(getString("created_at"))
            updatedAt = parseUTCDate(getString("updated_at"))
            status = optString("status")
            cardType = optString("card_type")
            // optDouble yields NaN when the key is absent, matching the constructor default.
            availableAmount = optDouble("available_amount")

            // When extra is null, the counts, accountName and creditLimit keep whatever values
            // they held before this read.
            extra?.let {
                val counts = extra!!.optJSONObject("transactions_count")
                if(counts!=null) {
                    postedTransactionsCount = counts.getInt("posted")
                    pendingTransactionsCount = counts.getInt("pending")
                }
                accountName = extra!!.optString("account_name")

                // An absent credit_limit gives NaN.
                creditLimit = extra!!.optDouble("credit_limit")
                // When extra has the key, its value replaces the top-level value from above.
                availableAmount = extra!!.optDouble("available_amount", availableAmount)
            }
        }
    }
}
