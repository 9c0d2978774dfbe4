/*
 * Defines a DELETE call to the /ob/connections cloud endpoint and keeps the provider and
 * connection id as public properties.
 */
package onlineBanking.backend.requests.saltedge

import com.amazonaws.http.HttpMethodName
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.requests.MPCloudRequest

class SEDeleteConnectionRequest(val provider: String, val connectionId: String, logger: ILogger) : MPCloudRequest("/ob/connections", HttpMethodName.DELETE.name, logger)
