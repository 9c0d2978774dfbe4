/*
 * Injected state for the transaction type list cell. The application context and theme manager
 * supply its two computed properties, and the chosen type is reported through
 * handler.onTypeSelect.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.content.Context
import android.graphics.drawable.Drawable

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class MVPTransactionTypeListViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val themeManager: MPThemeManager
) : MVPBaseCellViewModel() {
    var handler: Handler? = null
    var transactionType: Int = 0
    var isExpand = false
    /**
     * Any caller can read this flag, but only this class can assign it.
     */
    var isFromImport = false
        private set
    /**
     * This and isIncomeForOnlineBalance start as null, a third state beside true and false.
     */
    var isIncomeForImport: Boolean? = null
    var isOnlineBankingMode = false
    var isIncomeForOnlineBalance: Boolean? = null

    interface Handler {
        fun onTypeSelect(type: Int)
    }

    /**
     * Both getters build their value again on each read instead of caching it.
     */
    val title: String
        get() = applicationContext.getString(R.string.MoreControllerTitle)

    val expandIcon: Drawable
        get() = themeManager.expandMoreIcon()
}
