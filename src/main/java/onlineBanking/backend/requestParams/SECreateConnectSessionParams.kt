/*
 * Holds the options sent to create a connect session, which reach JSON through Gson's field-name
 * annotations.
 */
package onlineBanking.backend.requestParams

import com.google.gson.annotations.SerializedName
import onlineBanking.backend.objects.SEAttemptsParams
import onlineBanking.backend.objects.SEConsentParams

class SECreateConnectSessionParams(
        @SerializedName("consent") val consent: SEConsentParams?,
        @SerializedName("attempt") val attempt: SEAttemptsParams?,
        @SerializedName("allowed_countries") val allowed_countries: Array<String>?,
        @SerializedName("provider_code") val providerCode: String?,
        @SerializedName("daily_refresh") val dailyRefresh: Boolean?,
        @SerializedName("disable_provider_search") val disableProviderSearch: Boolean?,
        @SerializedName("return_connection_id") val returnConnectionId: Boolean?,
        @SerializedName("provider_modes") val providerModes: Array<String>?,
        @SerializedName("categorization") val categorization: String?,
        @SerializedName("javascript_callback_type") val javascriptCallbackType: String?,
        @SerializedName("include_fake_providers") val includeFakeProviders: Boolean?,
        @SerializedName("lost_connection_notify") val lostConnectionNotify: Boolean?,
        @SerializedName("show_consent_confirmation") val show_consent_confirmation: Boolean?,
        @SerializedName("credentials_strategy") val credentialsStrategy: String?,
        @SerializedName("return_error_class") val returnErrorClass: Boolean?
) : MPBaseRequestParams() {

}
