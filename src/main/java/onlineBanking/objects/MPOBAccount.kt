/*
 * Turns account records from three bank-link sources into one serializable shape: a Saltedge
 * account, a Plaid Link SDK account and a backend Plaid account. Each has its own constructor,
 * which copies the ids and names, decides whether the account is a credit type and derives the
 * balance (and the credit limit where known). UID is computed on each read by OnlineBankingUtils
 * from the fields as they stand. Only the Saltedge constructor sets createdDate.
 */
package onlineBanking.objects

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.plaid.link.result.LinkAccount
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import onlineBanking.backend.objects.PlaidAccount
import onlineBanking.backend.objects.SaltedgeAccount
import onlineBanking.utils.OnlineBankingUtils
import org.json.JSONException
import org.json.JSONObject

@TagPrefix(prefix = "OnlineBanking")
class MPOBAccount: Serializable {

    var id: String = ""
    var name: String = ""
    var type: String = ""
    var providerId: String = ""
    var providerName: String = ""
    /**
     * 1 marks a credit account (type "credit_card" or "credit") and 0 anything else; every
     * constructor applies this same test.
     */
    var balanceType: Int = 0
    var balance: Double = 0.0
    var currencyCode: String = ""
    var source: MPOBProvider.Source = MPOBProvider.Source.Plaid
    var creditLimit: Double? = null
    var createdDate: Date? = null

    val UID: String get() = OnlineBankingUtils.providerUID(this)

    constructor(account: SaltedgeAccount, providerCode: String, providerName: String, source: MPOBProvider.Source) {
        id = account.id
        name = account.accountName.ifEmpty { account.name }
        type = account.nature
        currencyCode = account.currencyCode
        providerId = providerCode
        this.providerName = providerName
        balanceType = if (type == "credit_card" || type == "credit") 1 else 0
        if (balanceType == 1) {
            if (!account.availableAmount.isNaN() && !account.creditLimit.isNaN()) {
                // The balance of a credit account is the amount used: a limit of 1000 with 250
                // available gives 750. When either amount is NaN, the reported balance is negated
                // instead.
                balance = account.creditLimit - account.availableAmount
                creditLimit = account.creditLimit
            } else {
                balance = -account.balance
            }
        } else {
            balance = account.balance
        }

        // get created date for account
        val jsonObject: JSONObject? = account.extra
        var dateStr: String? = null
        // A missing open_date key, a value that is not a string or text that is not yyyy-MM-dd
        // leaves createdDate null, because both exceptions are swallowed.
        if (jsonObject != null && jsonObject.has("open_date")) {
            try {
                dateStr = jsonObject.getString("open_date")
            } catch (_: JSONException) { }
        }
        dateStr?.let {
            // The formatter uses the device's default locale and time zone, so the parsed Date is
            // midnight local time.
            val formatter = SimpleDateFormat("yyyy-MM-dd")

            try {
                createdDate = formatter.parse(it)!!
            } catch (_: ParseException) { }
        }

        this.source = source
    }

    constructor(account: LinkAccount, providerId: String, providerName: String) {
        id = account.id
        type = account.subtype.accountType.json
        name = account.name ?: ""
        this.providerId = providerId
        this.providerName = providerName
        balanceType = if (type == "credit_card" || type == "credit") 1 else 0
        // A Link account with no balance keeps 0.0; this path never negates the balance and never
        // sets a credit limit.
        account.balance?.let { balance = it.current?.toDouble() ?: 0.0 }
        currencyCode = account.balance?.currency ?: ""
        source = MPOBProvider.Source.Plaid
    }

    constructor(account: PlaidAccount, providerId: String, providerName: String) {
        id = account.id
        name = account.name
        type = account.type
        this.providerId = providerId
        this.providerName = providerName
        balanceType = if (type == "credit_card" || type == "credit") 1 else 0
        if (balanceType == 1) {
            // A backend credit account keeps the current balance as reported; the limit is copied
            // only when present.
            balance = account.currentBalance?.toDouble() ?: 0.0
            account.limitBalance?.let {
                creditLimit = it.toDouble()
            }
        } else {
            // A non-credit account prefers the available balance, then the current balance, then
            // 0.0.
            balance = ((account.availableBalance ?: account.currentBalance) ?: 0.0).toDouble()
        }
        currencyCode = account.currencyCode
        source = MPOBProvider.Source.Plaid
    }
}
