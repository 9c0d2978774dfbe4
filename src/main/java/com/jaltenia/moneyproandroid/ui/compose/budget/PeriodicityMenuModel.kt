/*
 * Exposes the account's budget period as LiveData and changes its periodicity type or its start
 * date. Each setter updates the account settings in viewModelScope, then re-reads budgetPeriod and
 * publishes it, so observers see the settings after the change.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

class PeriodicityMenuModel @Inject constructor(
    private val accountSettingsProvider: IAccountSettingsProvider
) : ViewModel() {

    /**
     * Seeded from the accountSettings property; if that is null when the model is created, the !!
     * throws.
     */
    private val _budgetPeriod = MutableLiveData<MPBudgetPeriod>(
        accountSettingsProvider.accountSettings!!.budgetPeriod
    )

    val budgetPeriod: LiveData<MPBudgetPeriod>
        get() = _budgetPeriod

    fun setPeriodicity(type: Int) {
        viewModelScope.launch {
            accountSettingsProvider.accountSettings().updatePeriodicityType(type)
            // Re-reads the period instead of building it locally, so the value shown is whatever
            // the settings derived from the new type.
            _budgetPeriod.value = accountSettingsProvider.accountSettings().budgetPeriod
        }
    }

    fun setPeriodStartDate(date: Date) {
        viewModelScope.launch {
            accountSettingsProvider.accountSettings().setPeriodStartDate(date)
            _budgetPeriod.value = accountSettingsProvider.accountSettings().budgetPeriod
        }
    }
}
