/*
 * Carries the connection id and optional attempt settings for a refresh session, keyed for JSON by
 * @SerializedName.
 */
package onlineBanking.backend.requestParams

import com.google.gson.annotations.SerializedName
import onlineBanking.backend.objects.SEAttemptsParams

class SECreateRefreshSessionParams(
        @SerializedName("connection_id") val connectionId: String?,
        @SerializedName("attempt") val attempt: SEAttemptsParams?
) : MPBaseRequestParams() {
}
