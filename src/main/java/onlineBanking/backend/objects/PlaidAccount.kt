/*
 * Holds one bank account's details, filled either by the secondary constructor from a Plaid Link
 * account or by read from a JSON object. The constructor starts from the all-default primary
 * constructor and copies only what the Link account offers. read overwrites fields in place from
 * keys such as "account_id" and "balances".
 */
package onlineBanking.backend.objects

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.plaid.link.result.LinkAccount
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
data class PlaidAccount(
    var id: String = "",
    var name: String = "",
    var officialName: String? = null,
    var mask: String = "",
    var type: String = "",
    var subType: String? = null,
    var currentBalance: Double? = null,
    var limitBalance: Double? = null,
    var availableBalance: Double? = null,
    var currencyCode :String = "",
) : ParseObject() {

    /**
     * officialName, subType and limitBalance stay null and mask stays empty here; a missing name
     * or currency becomes "".
     */
    constructor(linkAccount: LinkAccount) : this() {
        this.id = linkAccount.id
        this.name = linkAccount.name ?: ""
        // Stores the JSON string of the account type derived from the subtype, not the subtype
        // itself.
        this.type = linkAccount.subtype.accountType.json
        linkAccount.balance?.let {
            if (it.current != null) this.currentBalance = it.current
            if (it.available != null) this.availableBalance = it.available
        }
        this.currencyCode = linkAccount.balance?.currency ?: ""
    }

    /**
     * Required keys use getString or getJSONObject, which throw when the key is absent; optional
     * keys are checked with isNull first, so a JSON null leaves the field's earlier value
     * untouched.
     */
    override fun read(json: JSONObject) {
        this.id = json.getString("account_id")
        this.name = json.getString("name")
        if (!json.isNull("official_name")) this.officialName = json.getString("official_name")
        this.mask = json.getString("mask")
        this.type = json.getString("type")
        if (!json.isNull("subtype")) this.subType = json.getString("subtype")

        // Balance values may be JSON null; only numeric values are taken
        val balance = json.getJSONObject("balances")
        if(balance.has("current") && balance.get("current") is Number)
            this.currentBalance = balance.getDouble("current")
        if(balance.has("limit") && balance.get("limit") is Number)
            this.limitBalance = balance.getDouble("limit")
        if(balance.has("available") && balance.get("available") is Number)
            this.availableBalance = balance.getDouble("available")
        if(balance.has("iso_currency_code")) {
            this.currencyCode = balance.getString("iso_currency_code")
            // A JSON null currency comes back from getString as the text "null", which is mapped
            // to "".
            if (this.currencyCode == "null") this.currencyCode = ""
        }
    }
}
