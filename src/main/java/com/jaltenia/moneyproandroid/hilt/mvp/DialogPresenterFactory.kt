package com.jaltenia.moneyproandroid.hilt.mvp

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter

import javax.inject.Inject

import onlineBanking.ui.dialogActivity.DialogPresenter

class DialogPresenterFactory @Inject constructor(
    private val logger: ILogger
) : PresenterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // This presenter needs only the data source and the logger, so no Context or theme manager
        // is passed.
        return DialogPresenter(source, logger) as T
    }
}
