/*
 * The caller picks the method. With POST or PUT the two flags go out as JSON booleans, with GET or
 * DELETE as "true"/"false" query strings, and null flags are omitted.
 */
package sync.logic.requests

import com.jaltenia.moneyproandroid.logic.logs.ILogger

class MPMailingSubscribeRequest(
    @RequestParam("tipsAndRecommendations")
    val tipsAndRecommendations: Boolean? = null,
    @RequestParam("salesAndPromotions")
    val salesAndPromotions: Boolean? = null,
    method: String,
    logger: ILogger
) : MPCloudRequest(
    path = "/notifications/subscribe",
    method = method,
    logger = logger
)
