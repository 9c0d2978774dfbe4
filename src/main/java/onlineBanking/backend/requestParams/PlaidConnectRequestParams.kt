/*
 * Holds the body of a Plaid connect request; the inherited toJson writes the five constructor
 * values under their snake_case SerializedName keys, and both string arrays become JSON arrays.
 */
package onlineBanking.backend.requestParams

import com.google.gson.annotations.SerializedName

class PlaidConnectRequestParams(
        @SerializedName("client_name")
        val clientName: String,
        @SerializedName("language")
        val language: String,
        @SerializedName("country_codes")
        val countryCodes: Array<String>,
        @SerializedName("products")
        val products: Array<String>,
        @SerializedName("android_package_name")
        val androidPackageName: String
) : MPBaseRequestParams()
