/*
 * Carries the connection id plus optional consent and attempt settings for a reconnect session,
 * each keyed for JSON by @SerializedName.
 */
package onlineBanking.backend.requestParams

import com.google.gson.annotations.SerializedName
import onlineBanking.backend.objects.SEAttemptsParams
import onlineBanking.backend.objects.SEConsentParams

class SECreateReconnectSessionParams(
        @SerializedName("connection_id") val connectionId: String?,
        @SerializedName("consent") val consent: SEConsentParams?,
        @SerializedName("attempt") val attempt: SEAttemptsParams?,
) : MPBaseRequestParams() {

}
