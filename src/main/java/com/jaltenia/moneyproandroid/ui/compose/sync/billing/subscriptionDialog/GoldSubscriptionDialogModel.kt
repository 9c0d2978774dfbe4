/*
 * Configures the shared subscription dialog for the GOLD tier by supplying its unlock pages,
 * product ids and default selection. All other behaviour and every injected dependency are passed
 * straight to the SubscriptionDialogModel constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog

import android.content.Context
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.PriceInfoModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class GoldSubscriptionDialogModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    billingManager: MPBillingManager,
    productIdManager: MPProductIdManager,
    billingSettingUtils: BillingSettingUtils,
    purchaseChecker: IPurchaseChecker,
    factoryPriceInfoModel: PriceInfoModel.Factory,
) : SubscriptionDialogModel(
    logger = logger,
    factoryPriceInfoModel = factoryPriceInfoModel,
    applicationContext = applicationContext,
    purchaseChecker = purchaseChecker,
    productIdManager = productIdManager,
    billingManager = billingManager,
    billingSettingUtils = billingSettingUtils,
) {
    override fun subscriptionType(): MPBillingManager.SubscriptionType =
        MPBillingManager.SubscriptionType.GOLD
    /**
     * The list is rebuilt and the purchase state is checked again on every call. The result is AR,
     * OnlineBanking, Goals and Sync, with Features added last, giving four or five pages in this
     * order.
     */
    override fun pageTypes(): Array<UnlockType> = buildList {
        add(UnlockType.AR)
        add(UnlockType.OnlineBanking)
        add(UnlockType.Goals)
        add(UnlockType.Sync)
        // The Features page is left out for users who have already bought premium. Those users see
        // only four pages.
        if (!purchaseChecker.isPremiumPurchased()) {
            add(UnlockType.Features)
        }
    }.toTypedArray()

    /**
     * The order of these ids has to match the indices used by defaultSelectedIndex.
     */
    override fun productIdList(): Array<String> = productIdManager.goldSubIds
    /**
     * The index refers to a position in goldSubIds, so it has to stay within that array's bounds.
     */
    override fun defaultSelectedIndex(): Int = productIdManager.goldDefaultIndex()
}
