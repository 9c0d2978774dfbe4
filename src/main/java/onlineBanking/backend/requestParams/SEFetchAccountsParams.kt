/*
 * Carries non-null connection and customer ids plus an integer from_id for fetching accounts,
 * written under snake_case keys.
 */
package onlineBanking.backend.requestParams

import com.google.gson.annotations.SerializedName

class SEFetchAccountsParams(
        @SerializedName("connection_id") val connectionId: String,
        @SerializedName("customer_id") val customerId: String,
        @SerializedName("from_id") val fromId: Int
) : MPBaseRequestParams() {
}
