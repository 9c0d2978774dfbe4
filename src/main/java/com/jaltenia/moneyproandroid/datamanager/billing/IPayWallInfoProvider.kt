/*
 * Suspending check of whether the pay wall shown is the gold one.
 */
package com.jaltenia.moneyproandroid.datamanager.billing

interface IPayWallInfoProvider {
    suspend fun isGoldPayWall(): Boolean
}
