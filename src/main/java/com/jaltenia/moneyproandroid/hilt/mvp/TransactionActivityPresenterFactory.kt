/*
 * Builds the presenter for the transaction screen, choosing among a create, a plain edit and an
 * online-bank edit presenter by a mode integer read from the screen's data source. Hilt supplies
 * every collaborator through the constructor, and the factory keeps them as private fields. Each
 * call to create passes the same held instances, with the source, into whichever presenter it
 * builds, so presenters made by one factory share these collaborators. The factory keeps no state
 * besides these fields, so calls can happen in any order.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.ui.transactionActivity.TransactionActivityCreatePresenter
import com.jaltenia.moneyproandroid.ui.transactionActivity.TransactionActivityEditBasePresenter
import com.jaltenia.moneyproandroid.ui.transactionActivity.TransactionActivityEditOnlinePresenter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import onlineBanking.categorization.MPCategorizationManager
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.logic.MPOnlineCategoryLogic

/**
 * Implements PresenterFactory by holding the union of every dependency the three presenters need.
 * No single presenter takes all of them: logExporter, supportManager, onlineTransactionLogic and
 * onlineCategoryLogic reach only the online-edit presenter. The context is the application one,
 * via the ApplicationContext qualifier, so a presenter can hold it beyond one activity's lifetime.
 */
class TransactionActivityPresenterFactory @Inject constructor(@ApplicationContext private val applicationContext: Context,
                                                              private val logger: ILogger,
                                                              private val themeManager: MPThemeManager,
                                                              private val iconManager: MPIconManager,
                                                              private val executor: IExecutor,
                                                              private val transactionLogic: MPTransactionLogic,
                                                              private val onlineCategoryLogic: MPOnlineCategoryLogic,
                                                              private val onlineTransactionLogic: MPOnlineBankingTransactionLogic,
                                                              private val categoryLogic: MPCategoryLogic,
                                                              private val balanceLogic: MPBalanceLogic,
                                                              private val payeeLogic: MPPayeeLogic,
                                                              private val classTypeLogic: MPClassTypeLogic,
                                                              private val billingSettingsUtils: BillingSettingUtils,
                                                              private val defaultCurrencyProvider: IDefaultCurrencyProvider,
                                                              private val logExporter: MPLogExporter,
                                                              private val supportManager: MPFeedbackSupportManager,
                                                              private val categorizationManager: MPCategorizationManager,
                                                              private val factoryTransaction: MPTransaction.Factory,
                                                              private val formatter: MPNumberFormatter,
                                                              private val accountPathManager: MPAccountPathManager,
                                                              private val factoryAttachment: MPImageAttachment.Factory) : PresenterFactory {

    // The caller picks T through its expected type, and every branch casts the new presenter to
    // it. The source decides which concrete presenter is built and is then handed to that
    // presenter as well. Each call builds a fresh presenter; the factory caches nothing between
    // calls.
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {

        // Modes: 0 = create, 1 = edit, 2 = online bank edit
        val mode = source.getInt("TransactionActivity.Mode", 0)
        // The default of 0 passed to getInt means a source that falls back to the default gets the
        // create presenter. Any other unlisted value reaches the else branch. For example, a mode
        // of 3 throws an Exception whose message reads "No presenter for mode: 3", and no
        // presenter is returned.
        when (mode) {
            // Mode 1 takes billingSettingsUtils, which the create presenter does not take. Each of
            // the three constructors wants its arguments in its own order. When adding or
            // reordering a dependency, match the order of the constructor being called and not the
            // order of a neighbouring branch.
            1 -> return TransactionActivityEditBasePresenter(
                    source,
                    logger,
                    billingSettingsUtils,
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
                    factoryAttachment) as T
            // Mode 0 is the only presenter built without billingSettingsUtils. It also takes none
            // of the four online-banking collaborators, so changes to those services do not affect
            // this branch.
            0 -> return TransactionActivityCreatePresenter(
                    source,
                    factoryTransaction,
                    applicationContext,
                    logger,
                    themeManager,
                    iconManager,
                    executor,
                    categorizationManager,
                    transactionLogic,
                    categoryLogic,
                    balanceLogic,
                    payeeLogic,
                    classTypeLogic,
                    defaultCurrencyProvider,
                    formatter,
                    accountPathManager,
                    factoryAttachment) as T
            // Mode 2 is the widest branch. On top of the shared collaborators it takes
            // logExporter, supportManager, both online-banking logic objects and
            // billingSettingsUtils. Here the data source is passed seventh, not first.
            2 -> return TransactionActivityEditOnlinePresenter(
                    logExporter,
                    supportManager,
                    onlineTransactionLogic,
                    onlineCategoryLogic,
                    billingSettingsUtils,
                    factoryTransaction,
                    source,
                    applicationContext,
                    logger,
                    themeManager,
                    iconManager,
                    transactionLogic,
                    categoryLogic,
                    balanceLogic,
                    executor,
                    categorizationManager,
                    payeeLogic,
                    classTypeLogic,
                    defaultCurrencyProvider,
                    formatter,
                    accountPathManager,
                    factoryAttachment) as T
            else -> throw Exception("No presenter for mode: " + mode)
        }
    }
}
