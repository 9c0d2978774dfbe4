/*
 * Holds the body of a session-create request: required consent, attempt, kyc and provider objects
 * plus optional flags and strings. The inherited toJson turns it into JSON under the
 * SerializedName keys.
 */
package onlineBanking.backend.requestParams

import com.google.gson.annotations.SerializedName

import onlineBanking.backend.objects.SEAttempt
import onlineBanking.backend.objects.SEConsent
import onlineBanking.backend.objects.SEKyc
import onlineBanking.backend.objects.SEProviderExtra

/**
 * Each optional field left at its null default is dropped by a default Gson instance. For example,
 * setting only interactive = true yields JSON with consent, attempt, kyc, provider and
 * interactive, and no other keys.
 */
data class SEConnectSessionParams(
    @SerializedName("consent")
    val consent: SEConsent,

    @SerializedName("attempt")
    val attempt: SEAttempt,

    @SerializedName("kyc")
    val kyc: SEKyc,

    @SerializedName("provider")
    val provider: SEProviderExtra,

    @SerializedName("return_connection_id")
    val returnConnectionId: Boolean? = null,

    @SerializedName("return_error_class")
    val returnErrorClass: Boolean? = null,

    @SerializedName("categorization")
    val categorization: String? = null,

    @SerializedName("categorization_vendor")
    val categorizationVendor: String? = null,

    @SerializedName("automatic_refresh")
    val automaticRefresh: Boolean? = null,

    @SerializedName("interactive")
    val interactive: Boolean? = null,

    @SerializedName("allow_fetching_after_interactive")
    val allowFetchingAfterInteractive: Boolean? = null,

    @SerializedName("account_connection_type")
    val accountConnectionType: String? = null
) : MPBaseRequestParams()
