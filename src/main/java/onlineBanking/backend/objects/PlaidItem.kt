/*
 * Models a connected Plaid Item as Gson reads it: each @SerializedName maps a snake_case JSON key
 * onto a camelCase property, and nested Error and Transactions objects are nullable. Because every
 * constructor parameter has a default, Kotlin also generates a no-arg constructor, so an empty
 * PlaidItem can be built with blank ids and null nested parts.
 */
package onlineBanking.backend.objects

import com.google.gson.annotations.SerializedName
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix

@TagPrefix(prefix = "OnlineBanking")
data class PlaidItem (
    @SerializedName("item_id")
    var itemId: String = "",
    @SerializedName("institution_id")
    var institutionId: String = "",
    @SerializedName("error")
    var error: Error? = null,
    @SerializedName("transactions")
    var transactions: Transactions? = null,
    @SerializedName("webhook")
    var webhook: String? = null,
) {
    companion object {
        // Common error reason codes for connected plaid Items
        const val ACCESS_NOT_GRANTED = "ACCESS_NOT_GRANTED"
        const val INSUFFICIENT_CREDENTIALS = "INSUFFICIENT_CREDENTIALS"
        /**
         * The value lacks the ITEM_ prefix that the constant name carries, so comparisons must use
         * the string "ADDITIONAL_CONSENT_REQUIRED".
         */
        const val ITEM_ADDITIONAL_CONSENT_REQUIRED = "ADDITIONAL_CONSENT_REQUIRED"
        const val ITEM_LOGIN_REQUIRED = "ITEM_LOGIN_REQUIRED"
    }

    data class Error(
        @SerializedName("error_type")
        val type: String,
        @SerializedName("error_code")
        val code: String,
        @SerializedName("error_message")
        val message: String
    )

    /**
     * Both update times are kept as raw strings, with no parsing here.
     */
    data class Transactions(
        @SerializedName("last_successful_update")
        val lastSuccessfulUpdate: String,
        @SerializedName("last_failed_update")
        val lastFailedUpdate: String
    )
}
