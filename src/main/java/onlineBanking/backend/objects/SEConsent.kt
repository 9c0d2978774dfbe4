package onlineBanking.backend.objects

import com.google.gson.annotations.SerializedName
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import java.util.Date

@TagPrefix(prefix = "OnlineBanking")
data class SEConsent (
    /**
     Consent scopes, given as ConsentScope wire values:
        holder_info, accounts, transactions
     */
    @SerializedName("scopes")
    val scopes: List<String>,
    /**
     Defines date of beginning of transactions.
     */
    @SerializedName("from_date")
    val fromDate: Date? = null,
    /**
     Defines date of ending of transactions.
     */
    @SerializedName("to_date")
    val toDate: Date? = null,
    /**
     Defines count of days of transactions.
     */
    @SerializedName("period_days")
    val periodDays: Long? = null
) {
    /**
     * scopes holds plain strings, which this enum supplies: toString returns the wire value, so
     * ConsentScope.HolderInfo gives "holder_info". Renaming a constant leaves its wire value
     * unchanged.
     */
    enum class ConsentScope(val wire: String) {
        HolderInfo("holder_info"),
        Accounts("accounts"),
        Transactions("transactions");

        override fun toString() = wire
    }
}
