package com.jaltenia.moneyproandroid.datamanager.billing

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.requests.MPCloudRequest

/**
 * POSTs to "purchase/playmarket/status". When iam is true, "/a" is appended to the path. userId
 * (the per-install id) goes out as user_email, as in the sign-in request.
 */
internal class VerifyPurchaseRequest(
    iam: Boolean,
    @RequestParam("user_email") val userId: String,
    @RequestParam("order_id") val orderId: String,
    @RequestParam("purchase_time") val purchaseTime: Long,
    @RequestParam("package_name") val packageName: String,
    @RequestParam("product_id") val productId: String,
    @RequestParam("token") val token: String,
    logger: ILogger
) : MPCloudRequest("purchase/playmarket/status" + (if (iam) "/a" else ""), "POST", logger)
