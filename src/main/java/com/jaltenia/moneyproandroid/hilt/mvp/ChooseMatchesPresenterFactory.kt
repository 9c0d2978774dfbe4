/*
 * Builds the presenter for choosing import matches. The factory receives its ten dependencies from
 * Hilt once, and create passes them with the caller's data source to the presenter. These are the
 * import manager, the balance, payee, class type and transaction type logic, the category
 * interactor, the icon and theme managers, the logger and the application context.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseMatchesActivity.ChooseMatchesPresenter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class ChooseMatchesPresenterFactory @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val themeManager: MPThemeManager,
    private val iconManager: MPIconManager,
    private val importManager: MPImportManager,
    private val balanceLogic: MPBalanceLogic,
    private val categoryInteractor: CategoryInteractor,
    private val payeeLogic: MPPayeeLogic,
    private val classTypeLogic: MPClassTypeLogic,
    private val transactionTypeLogic: MPTransactionTypeLogic
) : PresenterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // The import manager comes before the context here because the argument list has to match
        // this presenter's constructor. The cast to T is unchecked, so a T that
        // ChooseMatchesPresenter does not satisfy fails only at the caller.
        return ChooseMatchesPresenter(source,
            logger,
            importManager,
            applicationContext,
            themeManager,
            iconManager,
            balanceLogic,
            categoryInteractor,
            payeeLogic,
            classTypeLogic,
            transactionTypeLogic) as T
    }
}
