package onlineBanking.backend.objects

import com.google.gson.annotations.SerializedName

data class SEKyc(
    /**
     The type of account selected by user, given as an AccountType wire value:
        personal, shared, business
     */
    @SerializedName("type_of_account")
    val typeOfAccount: String
) {
    /**
     * typeOfAccount stores the wire value, so AccountType.Shared.toString() gives "shared"
     * whatever the constant's name.
     */
    enum class AccountType(val wire: String) {
        Personal("personal"),
        Shared("shared"),
        Business("business");

        override fun toString() = wire
    }
}
