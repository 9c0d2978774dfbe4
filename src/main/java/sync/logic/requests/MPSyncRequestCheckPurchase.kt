/*
 * Builds a POST request to a purchase endpoint whose fields, each tagged with a RequestParam name,
 * form the request parameters.
 */
package sync.logic.requests

import com.jaltenia.moneyproandroid.logic.logs.ILogger

class MPSyncRequestCheckPurchase(
        iam: Boolean,
        @RequestParam("platform") val platform: String,
        @RequestParam("user_email") val iBearUserId: String,
        @RequestParam("package_name") val packageName: String,
        @RequestParam("product_id") val skuNumber: String,
        @RequestParam("token") val token: String,
        @RequestParam("order_id") val orderId: String,
        @RequestParam("purchase_time") val orderPurchaseTime: String,
        logger: ILogger) : MPCloudRequest(if (iam) kAddIAMPurchase else kAddPurchase, "POST", logger) {
    companion object {

        const val kAddPurchase = "purchase/add"
        const val kAddIAMPurchase = "purchase/add/a"
    }
}
