/*
 * Parameterless GET for the provider lists endpoint, built directly on MPCloudRequest.
 */
package onlineBanking.backend.requests.common

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.requests.MPCloudRequest

class OnlineBankingProvidersGetRequest(logger: ILogger): MPCloudRequest("/ob/providers-lists", "GET", logger) {
}
