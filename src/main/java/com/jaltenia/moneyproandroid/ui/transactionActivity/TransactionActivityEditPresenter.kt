/*
 * Extends the shared transaction-edit presenter so that confirming an edit also corrects any
 * online balance the transaction belongs to by the change in amount. The constructor only forwards
 * its dependencies to TransactionActivityEditBasePresenter and keeps onlineTransactionLogic for
 * itself. The override runs the base confirm handling first. It then derives a signed difference
 * from savedSum and the transaction's sums and passes it to editOnlineAdjustment.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.content.Context
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import onlineBanking.categorization.MPCategorizationManager
import onlineBanking.logic.MPOnlineBankingTransactionLogic

/**
 * Hilt builds this through the injected constructor, and every argument except
 * onlineTransactionLogic goes straight to the base presenter in the order that presenter expects.
 */
class TransactionActivityEditPresenter @Inject constructor(
    source: IMVPDataSource,
    private val onlineTransactionLogic: MPOnlineBankingTransactionLogic,
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    themeManager: MPThemeManager,
    iconManager: MPIconManager,
    billingsSettingUtils: BillingSettingUtils,
    transactionLogic: MPTransactionLogic,
    categoryLogic: MPCategoryLogic,
    balanceLogic: MPBalanceLogic,
    executor: IExecutor,
    categorizationManager: MPCategorizationManager,
    payeeLogic: MPPayeeLogic,
    classTypeLogic: MPClassTypeLogic,
    factoryTransaction: MPTransaction.Factory,
    defaultCurrencyProvider: IDefaultCurrencyProvider,
    formatter: MPNumberFormatter,
    accountPathManager: MPAccountPathManager,
    factoryAttachment: MPImageAttachment.Factory
) : TransactionActivityEditBasePresenter(
    source,
    logger,
    billingsSettingUtils,
    factoryTransaction,
    applicationContext,
    themeManager,
    transactionLogic,
    categoryLogic,
    balanceLogic,
    categorizationManager,
    executor,
    payeeLogic,
    classTypeLogic,
    defaultCurrencyProvider,
    formatter,
    accountPathManager,
    iconManager,
    factoryAttachment
) {

    override fun onRightBarButtonClick() {
        // Calling super first keeps the base confirm flow intact, and the adjustment below reads
        // the transaction as the base class leaves it.
        super.onRightBarButtonClick()
        // Only registered transactions that have an online balance get an adjustment; all others
        // skip it.
        if (transaction.getOnlineBalance(balanceLogic) != null && transaction.isRegistered) {
            logger.d(tag(), "edit online adjustment")
            // The default difference is savedSum minus the current sum, so savedSum 100 and sum 80
            // gives 20.
            var sum2 = savedSum - transaction.sum

            // Transaction type 2 is a transfer
            if(transaction.transactionType == 2) {
                // When the online balance is the transfer's second side, secondSum is used
                // instead, so secondSum 80 with savedSum 100 gives -20.
                if(transaction.getOnlineBalance(balanceLogic).primaryKey == transaction.secondCashFlowPrimaryKey) {
                    sum2 = transaction.secondSum - savedSum
                }
            } else if (transaction.isIncomeType()) { // For adjusting Income SUM
                // Income flips the sign, so the 20 above becomes -20.
                sum2 *= (-1)
            }

            onlineTransactionLogic.editOnlineAdjustment(transaction.getOnlineBalance(balanceLogic), sum2)
        }
    }
}
