/*
 * Decides, for each product SKU, whether an introductory offer should be shown.
 */
package com.jaltenia.moneyproandroid.datamanager.billing

interface IIntroductoryInfoProvider {
    fun needShowIntroductoryOfferForSKU(sku: String): Boolean
}
