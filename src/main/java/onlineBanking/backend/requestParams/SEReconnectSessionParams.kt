/*
 * Holds the body of a reconnect request: the consent and attempt objects of the connect params,
 * without kyc, provider, categorization or connection-type fields.
 */
package onlineBanking.backend.requestParams

import com.google.gson.annotations.SerializedName

import onlineBanking.backend.objects.SEAttempt
import onlineBanking.backend.objects.SEConsent

/**
 * Null flags are omitted by Gson, so a reconnect built from consent and attempt alone serializes
 * to just those two keys; copy() can set one flag.
 */
data class SEReconnectSessionParams(
    @SerializedName("consent")
    val consent: SEConsent,

    @SerializedName("attempt")
    val attempt: SEAttempt,

    @SerializedName("return_connection_id")
    val returnConnectionId: Boolean? = null,

    @SerializedName("return_error_class")
    val returnErrorClass: Boolean? = null,

    @SerializedName("automatic_refresh")
    val automaticRefresh: Boolean? = null,

    @SerializedName("interactive")
    val interactive: Boolean? = null,

    @SerializedName("allow_fetching_after_interactive")
    val allowFetchingAfterInteractive: Boolean? = null
) : MPBaseRequestParams()
