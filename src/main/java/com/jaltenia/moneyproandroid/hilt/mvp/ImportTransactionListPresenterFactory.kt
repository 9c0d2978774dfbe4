/*
 * Builds the presenter for the imported transaction list, choosing a CSV or an OFX presenter by
 * the import type stored in the screen's data source. Both presenters get the same Hilt-injected
 * dependencies, except that only the CSV presenter gets transactionLogic. Any other import type
 * stops creation with an exception.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity.ImportTransactionListCsvPresenter
import com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity.ImportTransactionListOfxPresenter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class ImportTransactionListPresenterFactory @Inject constructor(@ApplicationContext private val applicationContext: Context,
                                                                private val logger: ILogger,
                                                                private val themeManager: MPThemeManager,
                                                                private val importManager: MPImportManager,
                                                                private val categoryInteractor: CategoryInteractor,
                                                                private val payeeLogic: MPPayeeLogic,
                                                                private val amountWidthManager: MPAmountWidthManager,
                                                                private val transactionLogic: MPTransactionLogic
) : PresenterFactory {
    /**
     * As in the other factories, the cast to T is unchecked, so a wrongly requested type fails
     * where the result is first used rather than here.
     */
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // This key must match the one under which the import type is stored. A null or
        // unrecognised value reaches the else branch and throws, so the caller gets no presenter.
        return when (source.getSerializable("ImportFileListActivity.ImportType")) {
            // Only the CSV presenter is given transactionLogic, passed last after
            // amountWidthManager.
            MPImportManager.ImportType.CSV ->
                ImportTransactionListCsvPresenter(source,
                    logger,
                    applicationContext,
                    themeManager,
                    importManager,
                    payeeLogic,
                    categoryInteractor,
                    amountWidthManager,
                    transactionLogic
                ) as T

            // The OFX presenter takes the same leading arguments in the same order as the CSV one
            // but ends at amountWidthManager.
            MPImportManager.ImportType.OFX ->
                ImportTransactionListOfxPresenter(source,
                    logger,
                    applicationContext,
                    themeManager,
                    importManager,
                    payeeLogic,
                    categoryInteractor,
                    amountWidthManager
                ) as T
            else -> throw Exception("ERROR! Wrong Import Type: ")
        }
    }
}
