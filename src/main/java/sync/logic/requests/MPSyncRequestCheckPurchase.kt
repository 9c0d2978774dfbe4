package sync.logic.requests

import com.jaltenia.moneyproandroid.logic.logs.ILogger

/**
 * The iam flag picks the endpoint: purchase/add/a when true, purchase/add otherwise; the method is
 * always POST.
 */
class MPSyncRequestCheckPurchase(
        iam: Boolean,
        val platform: String,
        val iBearUserId: String,
        val packageName: String,
        val skuNumber: String,
        val token: String,
        val orderId: String,
        val orderPurchaseTime: String,
        logger: ILogger) : MPCloudRequest(if (iam) kAddIAMPurchase else kAddPurchase, "POST", logger) {
    companion object {

        const val kAddPurchase = "purchase/add"
        const val kAddIAMPurchase = "purchase/add/a"
    }
}
