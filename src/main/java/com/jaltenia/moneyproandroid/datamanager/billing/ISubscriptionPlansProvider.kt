package com.jaltenia.moneyproandroid.datamanager.billing

/**
 * Failures are reported through the Result.
 */
interface ISubscriptionPlansProvider {
    /**
     * Queries details of the given subscription products.
     */
    suspend fun querySubscriptionDetails(skuList: Array<String>): Result<List<MPProductDetails>>
}
