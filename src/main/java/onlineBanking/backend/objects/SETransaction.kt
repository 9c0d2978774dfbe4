/*
 * Models one transaction using the same Gson key mapping and defaults as the provider record, with
 * extra kept as a raw org.json JSONObject. toString is overridden to print a reduced view: amount,
 * currency, description, category and timestamps are left out, and extra is filtered by key.
 */
package onlineBanking.backend.objects

import com.google.gson.annotations.SerializedName
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
data class SETransaction(
    @SerializedName("id") val id: String = "",
    @SerializedName("duplicated") val duplicated: Boolean = false,
    @SerializedName("mode") val mode: String = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("made_on") val madeOn: String = "",
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("currency_code") val currencyCode: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("category") val category: String = "",
    @SerializedName("extra") val extra: JSONObject = JSONObject(),
    @SerializedName("account_id") val accountId: String = "",
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("updated_at") val updatedAt: String = ""
) {
    override fun toString(): String {
        // Only these extra keys are printed; everything else stays hidden
        val allowedExtra = setOf(
            "posting_date", "execution_date", "type", "transfer_id", "mcc", "categorization_confidence"
        )

        // An empty extra gives "[EMPTY]", so it can be told apart from a non-empty extra whose
        // keys were all filtered out.
        val extraText = when {
            extra.length() == 0 -> "[EMPTY]"
            else -> {
                val filtered = mutableListOf<String>()
                // Walks extra in the order that keys() yields. Each allowed key is printed as
                // key=value using opt, which gives the stored value without throwing.
                extra.keys().forEach { key ->
                    if (key in allowedExtra) {
                        filtered.add("$key=${extra.opt(key)}")
                    }
                }
                // Example: extra {"mcc":"5411","payee":"X"} prints as "{mcc=5411}". Extra
                // {"payee":"X"} has no allowed keys and prints as "[HIDDEN]".
                if (filtered.isEmpty()) "[HIDDEN]" else "{${filtered.joinToString(", ")}}"
            }
        }

        // Only id, madeOn, status, the filtered extra, accountId and duplicated appear in the
        // output.
        return "SETransaction(id='${id}', madeOn='${madeOn}', status='${status}', extra=${extraText}, accountId='${accountId}', duplicated=${duplicated})"
    }
}
