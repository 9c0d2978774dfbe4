/*
 * Configures the shared subscription dialog for the PLUS tier with a shorter page set and the PLUS
 * product ids. All dependencies are passed unchanged to SubscriptionDialogModel, which is where
 * the dialog's behaviour lives.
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

class PlusSubscriptionDialogModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    billingManager: MPBillingManager,
    billingSettingUtils: BillingSettingUtils,
    purchaseChecker: IPurchaseChecker,
    productIdManager: MPProductIdManager,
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
        MPBillingManager.SubscriptionType.PLUS
    /**
     * This is evaluated again on each call. It returns either Sync alone or Sync followed by
     * Features, so it is one or two pages, depending on the current premium purchase state.
     */
    override fun pageTypes(): Array<UnlockType> = buildList {
        add(UnlockType.Sync)
        // Premium buyers do not see the Features page, which matches the rule in the GOLD model.
        if (!purchaseChecker.isPremiumPurchased()) {
            add(UnlockType.Features)
        }
    }.toTypedArray()

    /**
     * defaultSelectedIndex below indexes into this array, so the two have to stay consistent.
     */
    override fun productIdList(): Array<String> = productIdManager.plusSubIds
    override fun defaultSelectedIndex(): Int = productIdManager.plusDefaultIndex()
}
