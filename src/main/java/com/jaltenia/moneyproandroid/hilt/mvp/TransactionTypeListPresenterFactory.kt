/*
 * Builds the transaction type list presenter from the caller's data source and injected context,
 * logger, theme and icon collaborators. It then supplies the transaction type logic through a
 * property rather than the constructor.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.ui.transactionTypeListActivity.TransactionTypeListActivityPresenter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class TransactionTypeListPresenterFactory @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val themeManager: MPThemeManager,
    private val iconManager: MPIconManager,
    private val transactionTypeLogic: MPTransactionTypeLogic
) : PresenterFactory {

    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // transactionTypeLogic is assigned inside also, after the constructor has run but before
        // the presenter is cast and returned. The caller therefore always receives it set, while
        // code that runs during the presenter's construction cannot see it.
        return TransactionTypeListActivityPresenter(
            source,
            logger,
            applicationContext,
            themeManager,
            iconManager
        ).also { it.transactionTypeLogic = transactionTypeLogic } as T
    }

}
