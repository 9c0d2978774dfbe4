/*
 * Exposes the default currency's primary key as LiveData, collecting the provider's flow from
 * construction until the view model is cleared.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class CurrencyListItemViewModel @Inject constructor(
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
): ViewModel() {
    /**
     * Observers see an empty string until the provider first emits a non-null currency.
     */
    private val _currencyName = MutableLiveData("")
    val currencyName: LiveData<String> = _currencyName

    init {
        // Null emissions are skipped, so the last key stays shown; viewModelScope runs on the main
        // thread, where setting value is allowed.
        viewModelScope.launch {
            defaultCurrencyProvider
                .defaultCurrencyFlow
                .filterNotNull()
                .collectLatest { currency -> _currencyName.value = currency.primaryKey }
        }
    }

}
