/*
 * Describes the price-loading model. It exposes a Loading, Error or Success state holding the
 * formatted prices, plus the selected index, and lets a price be loaded, shown or clicked.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.StateFlow

interface IPriceInfoModel {
    sealed class State {
        data object Loading : State()
        data object Error : State()
        data class Success(val prices: List<PriceInfoModel.FormattedPriceInfo>) : State()
    }
    val state: StateFlow<State>
    val selectedIndex: LiveData<Int>
    /**
     * This suspends until loading finishes and reports the outcome as a Result. When no index is
     * given, the first price is selected.
     */
    suspend fun loadPurchases(productIdList: Array<String>, selectedIndex: Int = 0): Result<Boolean>
    fun showPurchases(productIdList: Array<String>, selectedIndex: Int = 0)
    fun onPriceClick(index: Int)
}
