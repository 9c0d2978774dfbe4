/*
 * Holds the parameters of a request body serialized with Gson, with each property written under
 * the snake_case key in its @SerializedName. Nested enums keep the exact wire strings, and their
 * toString returns that string, so converting an enum value with toString gives the text the
 * String fields hold.
 */
package onlineBanking.backend.objects

import com.google.gson.annotations.SerializedName

/**
 * Optional properties default to null, and a default Gson instance leaves null properties out of
 * the JSON.
 */
data class SEAttempt(
    @SerializedName("return_to")
    val returnTo: String,
    @SerializedName("locale")
    val locale: String,
    @SerializedName("fetch_scopes")
    val fetchScopes: List<String>,
    @SerializedName("fetch_from_date")
    val fetchFromDate: String? = null,
    @SerializedName("fetch_to_date")
    val fetchToDate: String? = null,
    @SerializedName("account_natures")
    val accountNatures: List<String>? = null,
    @SerializedName("custom_fields")
    val customFields: Map<String, Any>? = null,
    @SerializedName("store_credentials")
    val storeCredentials: Boolean? = null,
    @SerializedName("unduplication_strategy")
    val unduplicationStrategy: String? = null
) {
    /**
     * fetchScopes is typed List<String>, so scopes go in as text, for example Balance.toString()
     * gives "balance".
     */
    enum class FetchScope(val wire: String) {
        HolderInfo("holder_info"),
        Accounts("accounts"),
        Balance("balance"),
        Transactions("transactions");

        override fun toString() = wire
    }

    /**
     * unduplicationStrategy holds one such string, for example "mark_as_pending".
     */
    enum class UnduplicationStrategy(val wire: String) {
        MarkAsPending("mark_as_pending"),
        MarkAsDuplicate("mark_as_duplicate"),
        DeleteDuplicated("delete_duplicated");

        override fun toString() = wire
    }

    /**
     * CreditCard maps to "credit_card" and EWallet to "ewallet".
     */
    enum class AccountNature(val wire: String) {
        Account("account"),
        Bonus("bonus"),
        Card("card"),
        Checking("checking"),
        Credit("credit"),
        CreditCard("credit_card"),
        DebitCard("debit_card"),
        EWallet("ewallet"),
        Insurance("insurance"),
        Investment("investment"),
        Loan("loan"),
        Mortgage("mortgage"),
        Savings("savings");

        override fun toString() = wire
    }
}
