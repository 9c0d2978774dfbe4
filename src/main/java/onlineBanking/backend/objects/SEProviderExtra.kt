/*
 * Holds a required provider code with optional modes and sandbox flags; null means unset.
 */
package onlineBanking.backend.objects

import com.google.gson.annotations.SerializedName

data class SEProviderExtra(
    @SerializedName("code") val code: String,
    @SerializedName("modes") val modes: List<String>? = null,
    @SerializedName("include_sandboxes") val includeSandboxes: Boolean? = null
)
