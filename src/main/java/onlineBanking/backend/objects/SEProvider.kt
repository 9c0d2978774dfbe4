/*
 * Describes one provider record as Gson maps it, with each property bound to its snake_case JSON
 * key through @SerializedName. Every property except regulated has a default, so a Kotlin caller
 * must pass regulated. mode is stored as a plain String; the nested Mode enum is a separate
 * mapping and is not applied to it here.
 */
package onlineBanking.backend.objects

import com.google.gson.annotations.SerializedName
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix

@TagPrefix(prefix = "OnlineBanking")
data class SEProvider(
    @SerializedName("id") val id: String = "",
    @SerializedName("regulated") val regulated: Boolean,
    @SerializedName("name") val name: String = "",
    @SerializedName("code") val code: String = "",
    @SerializedName("mode") val mode: String = "",
    @SerializedName("status") val status: String = "",
    @SerializedName("automatic_fetch") val automaticFetch: Boolean = false,
    @SerializedName("customer_notified_on_sign_in") val customerNotifiedOnSignIn: Boolean = false,
    @SerializedName("interactive") val interactive: Boolean = false,
    @SerializedName("identification_mode") val identificationMode: String = "",
    @SerializedName("instruction") val instruction: String = "",
    @SerializedName("country_code") val countryCode: String = "",
    @SerializedName("supported_iframe_embedding") val supportedIframeEmbedding: Boolean = false,
) {
    /**
     * Pairs each mode constant with its lowercase wire string, for example OAuth with "oauth".
     */
    enum class Mode(val wire: String) {
        OAuth("oauth"),
        Web("web"),
        Api("api"),
        File("file");

        /**
         * Returning wire means string templates and joins print "oauth" rather than the constant
         * name OAuth.
         */
        override fun toString() = wire
    }
}
