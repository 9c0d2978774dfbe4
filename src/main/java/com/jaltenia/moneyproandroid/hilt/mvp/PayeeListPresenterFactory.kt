/*
 * Builds the presenter for the payee list screen. Hilt injects the application context, logger,
 * theme manager, observer connector and payee logic once into this factory. Each call to create
 * pairs those shared dependencies with the data source it is given.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.ui.objectLists.payeeListActivity.PayeeListPresenter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PayeeListPresenterFactory @Inject constructor(
    @ApplicationContext
    private val applicationContext: Context,
    private val logger: ILogger,
    private val themeManager: MPThemeManager,
    private val connector: IMPObserverConnector,
    private val payeeLogic: MPPayeeLogic
) : PresenterFactory {
    /**
     * The caller picks T, but the returned object is always a PayeeListPresenter. So T has to be a
     * type that class satisfies, or the cast fails where the result is used.
     */
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        val presenter = PayeeListPresenter(source, logger, applicationContext, themeManager, connector, payeeLogic)
        return presenter as T
    }
}
