/*
 * Builds the presenter for the import file list screen, always the same presenter class whatever
 * the data source holds.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.transactionImport.importFileListActivity.ImportFileListPresenter

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class ImportFileListPresenterFactory @Inject constructor(@ApplicationContext private val applicationContext: Context,
                                                         private val logger: ILogger,
                                                         private val themeManager: MPThemeManager,
                                                         private val executor: IExecutor,
                                                         private val importManager: MPImportManager) : PresenterFactory {
    override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T {
        // The data source is passed through unread, together with the injected logger, application
        // context, theme manager, executor and import manager. Because the cast is unchecked, the
        // caller must request a type that ImportFileListPresenter satisfies.
        return ImportFileListPresenter(source, logger, applicationContext, themeManager,
            executor,
            importManager
        ) as T
    }
}
