/*
 * Holds the body of a refresh request: the reconnect shape without consent, so attempt is the only
 * required object.
 */
package onlineBanking.backend.requestParams

import com.google.gson.annotations.SerializedName

import onlineBanking.backend.objects.SEAttempt

/**
 * Unset flags stay null and Gson leaves them out, so SERefreshSessionParams(attempt) serializes to
 * the attempt key alone.
 */
data class SERefreshSessionParams(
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
