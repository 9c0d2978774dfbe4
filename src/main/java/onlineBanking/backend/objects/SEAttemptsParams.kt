/*
 * Holds an immutable return address and locale that Gson writes under snake_case keys.
 */
package onlineBanking.backend.objects

import com.google.gson.annotations.SerializedName
import onlineBanking.backend.requestParams.MPBaseRequestParams

class SEAttemptsParams(
    @SerializedName("return_to")
    val returnTo: String,
    @SerializedName("locale")
    val locale: String
) : MPBaseRequestParams() {

}
