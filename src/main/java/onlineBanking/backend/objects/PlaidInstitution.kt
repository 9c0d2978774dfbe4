/*
 * Describes one financial institution. Its Gson SerializedName keys match the names that read
 * parses by hand.
 */
package onlineBanking.backend.objects

import com.google.gson.annotations.SerializedName
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import onlineBanking.utils.MPJSONUtils
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
data class PlaidInstitution(
    @SerializedName("institution_id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("products")
    var products: Array<String> = arrayOf(),
    @SerializedName("country_codes")
    var countryCodes: Array<String> = arrayOf(),
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("logo")
    var logo: String? = null,
    @SerializedName("oauth")
    var oauth: Boolean = false
) : ParseObject() {

    override fun read(json: JSONObject) {
        this.id = json.getString("institution_id")
        this.name = json.getString("name")
        // requireNoNulls throws IllegalArgumentException if any element is null, and yields a
        // non-null Array<String>.
        this.products = MPJSONUtils.toStringArray(json.getJSONArray("products")).requireNoNulls()
        this.countryCodes = MPJSONUtils.toStringArray(json.getJSONArray("country_codes")).requireNoNulls()
        // An absent key keeps the current value; a present JSON null sets null.
        if (json.has("url")) this.url = if (json.isNull("url")) null else json.getString("url")
        if (json.has("logo")) this.logo = if (json.isNull("logo")) null else json.getString("logo")
        // getBoolean throws if "oauth" is missing or not boolean-like.
        this.oauth = json.getBoolean("oauth")
    }
}
