package com.jaltenia.moneyproandroid.datamanager.billing

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.requests.MPCloudRequest

/**
 * POSTs to "purchase/playmarket/status". When iam is true, "/a" is appended to the path.
 */
internal class VerifyPurchaseRequest(
    iam: Boolean,
    val userId: String,
    val orderId: String,
    val purchaseTime: Long,
    val packageName: String,
    val productId: String,
    val token: String,
    logger: ILogger
) : MPCloudRequest("purchase/playmarket/status" + (if (iam) "/a" else ""), "POST", logger)
