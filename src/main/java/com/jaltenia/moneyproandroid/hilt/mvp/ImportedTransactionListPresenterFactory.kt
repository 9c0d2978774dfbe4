/*
 * Builds the presenter for the imported transaction list screen on demand. Hilt fills the
 * constructor with the application context and the logic, import and formatting collaborators.
 * create passes the caller's data source and all twelve of those collaborators to the presenter's
 * constructor, then casts the result to the presenter type the caller asked for. Each call to
 * create yields a new presenter, and all presenters from one factory instance share the same
 * injected collaborators.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLogLogic
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.transactionImport.importedTransactionListActivity.ImportedTransactionListPresenter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class ImportedTransactionListPresenterFactory @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val themeManager: MPThemeManager,
    private val executor: IExecutor,
    private val connector: IMPObserverConnector,
    private val importManager: MPImportManager,
    private val importLogLogic: MPImportLogLogic,
    private val payeeLogic: MPPayeeLogic,
    private val balanceLogic: MPBalanceLogic,
    private val categoryInteractor: CategoryInteractor,
    private val amountWidthManager: MPAmountWidthManager,
    private val transactionLogic: MPTransactionLogic
) : PresenterFactory {

    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // Arguments are positional, so their order follows the presenter's constructor, not this
        // factory's field order: balanceLogic is declared ninth above but passed third here. Type
        // erasure leaves the cast to T unchecked, so a caller that asks for an unrelated presenter
        // type gets a ClassCastException where it uses the result, not here.
        return ImportedTransactionListPresenter(
            source,
            logger,
            balanceLogic,
            applicationContext,
            themeManager,
            executor,
            connector,
            importManager,
            importLogLogic,
            categoryInteractor,
            payeeLogic,
            amountWidthManager,
            transactionLogic
        ) as T
    }

}
