/*
 * Models one Plaid transaction that Gson fills from JSON, with payment details and a spending
 * category held as nested objects. Each property is a val or has a private setter, except
 * dateTime, so outside code can only read what Gson wrote. The explicit no-arg constructor runs
 * the initializers, so a missing key leaves "", false, 0.0 or a fresh nested object. The toString
 * overrides print a chosen subset of fields rather than every value.
 */
package onlineBanking.backend.objects

import com.google.gson.annotations.SerializedName
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix

@TagPrefix(prefix = "OnlineBanking")
class PlaidTransaction() {
    @SerializedName("transaction_id")
    val transactionId: String = ""

    @SerializedName("iso_currency_code")
    val currencyCode: String = ""

    @SerializedName("amount")
    var amount: Double = 0.0
        private set

    @SerializedName("name")
    val name: String = ""

    @SerializedName("account_id")
    val accountId: String = ""

    @SerializedName("date")
    val date: String = ""

    /**
     * Unlike most properties here, dateTime keeps a public setter, so callers may reassign it
     * after parsing.
     */
    @SerializedName("datetime")
    var dateTime: String? = null

    @SerializedName("category_id")
    var categoryId: String? = null
        private set

    @SerializedName("check_number")
    var checkNumber: String? = null
        private set

    @SerializedName("original_description")
    var originalDescription: String? = null
        private set

    @SerializedName("pending")
    var pending: Boolean = false
        private set

    @SerializedName("pending_transaction_id")
    var pendingTransactionId: String? = null
        private set

    /**
     * If the key is absent, this stays a blank PaymentMeta, which prints as "[EMPTY]" instead of
     * null.
     */
    @SerializedName("payment_meta")
    val paymentMeta: PaymentMeta = PaymentMeta()

    @SerializedName("personal_finance_category")
    val personalFinanceCategory: PersonalFinanceCategory = PersonalFinanceCategory()

    /**
     * Amount, name, currency, categoryId, checkNumber and originalDescription are left out of this
     * text, and the nested parts use their own shortened forms.
     */
    override fun toString(): String {
        return "PlaidTransaction(transactionId='$transactionId', date='$date', dateTime=$dateTime, pending=$pending, pendingTransactionId=$pendingTransactionId, paymentMeta=$paymentMeta, personalFinanceCategory=$personalFinanceCategory, accountId='$accountId')"
    }

    class PaymentMeta {
        @SerializedName("by_order_of")
        var byOrderOf: String? = null
            private set

        @SerializedName("payee")
        var payee: String? = null
            private set

        @SerializedName("payer")
        var payer: String? = null
            private set

        @SerializedName("payment_method")
        var paymentMethod: String? = null
            private set

        @SerializedName("payment_processor")
        var paymentProcessor: String? = null
            private set

        @SerializedName("ppd_id")
        var ppdId: String? = null
            private set

        @SerializedName("reason")
        var reason: String? = null
            private set

        @SerializedName("reference_number")
        var referenceNumber: String? = null
            private set

        /**
         * Returns true only when all eight fields are null or "".
         */
        fun isEmpty(): Boolean {
            return referenceNumber.isNullOrEmpty() &&
                    ppdId.isNullOrEmpty() &&
                    payee.isNullOrEmpty() &&
                    byOrderOf.isNullOrEmpty() &&
                    payer.isNullOrEmpty() &&
                    paymentMethod.isNullOrEmpty() &&
                    paymentProcessor.isNullOrEmpty() &&
                    reason.isNullOrEmpty()
        }

        override fun toString(): String {
            if (isEmpty()) return "[EMPTY]"

            val parts = mutableListOf<String>()
            // Only these three fields are ever printed, and ?.let skips null but not "": with
            // paymentMethod = "" and payee = "x", the output is "{payment_method=''}".
            paymentMethod?.let { parts.add("payment_method='$it'") }
            paymentProcessor?.let { parts.add("payment_processor='$it'") }
            reason?.let { parts.add("reason='$it'") }

            // "[HIDDEN]" means some field has data but none of the three printed ones do. For
            // example, only payee set gives "[HIDDEN]".
            return if (parts.isEmpty()) "[HIDDEN]" else "{${parts.joinToString(", ")}}"
        }
    }

    class PersonalFinanceCategory {
        @SerializedName("confidence_level")
        val confidenceLevel: String = ""

        @SerializedName("detailed")
        val detailed: String = ""

        @SerializedName("primary")
        val primary: String = ""

        /**
         * Detailed and primary are left out, so only the confidence level appears in logs.
         */
        override fun toString(): String {
            return "PersonalFinanceCategory(confidenceLevel='$confidenceLevel')"
        }
    }
}
