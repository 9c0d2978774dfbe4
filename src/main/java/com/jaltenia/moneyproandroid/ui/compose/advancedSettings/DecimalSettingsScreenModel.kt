/*
 * Mirrors four decimal-display flags from the shared settings object as LiveData and writes screen
 * changes back into those settings. Each LiveData starts from the setting's value at construction.
 * An observer registered in init reloads all four whenever the settings notify it, and onCleared
 * unregisters it. onDecimalSettingsChanged only writes to the settings and never sets the LiveData
 * itself, so the screen sees a change only through that observer.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import javax.inject.Inject

class DecimalSettingsScreenModel @Inject constructor(
    private val commonSettings: MPCommonSettingsBase
) : ViewModel() {

    private val _transactionDecimalEnabled = MutableLiveData(commonSettings.alwaysDisplayDecimalPartForTransaction())
    private val _balanceDecimalEnabled = MutableLiveData(commonSettings.alwaysDisplayDecimalPartForBalance())
    private val _budgetDecimalEnabled = MutableLiveData(commonSettings.alwaysDisplayDecimalPartForBudget())
    private val _reportsDecimalEnabled = MutableLiveData(commonSettings.alwaysDisplayDecimalFractionPartForReports())

    /**
     * Kept in a field so that onCleared removes the same instance that init added. All four values
     * are reloaded on every notification, whichever setting changed, and assigning value means
     * this must run on the main thread.
     */
    private val settingsObserver: () -> Unit = {
        _transactionDecimalEnabled.value = commonSettings.alwaysDisplayDecimalPartForTransaction()
        _balanceDecimalEnabled.value = commonSettings.alwaysDisplayDecimalPartForBalance()
        _budgetDecimalEnabled.value = commonSettings.alwaysDisplayDecimalPartForBudget()
        _reportsDecimalEnabled.value = commonSettings.alwaysDisplayDecimalFractionPartForReports()
    }

    init {
        commonSettings.addObserver(settingsObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // Without this, the settings object would keep calling this observer and holding this
        // model after the screen is gone.
        commonSettings.removeObserver(settingsObserver)
    }

    val transactionDecimalEnabled: LiveData<Boolean>
        get() = _transactionDecimalEnabled

    val balanceDecimalEnabled: LiveData<Boolean>
        get() = _balanceDecimalEnabled

    val budgetDecimalEnabled: LiveData<Boolean>
        get() = _budgetDecimalEnabled

    val reportsDecimalEnabled: LiveData<Boolean>
        get() = _reportsDecimalEnabled

    /**
     * A null argument leaves that setting untouched. For example,
     * onDecimalSettingsChanged(budgetDecimalEnabled = true) writes only the budget flag.
     */
    fun onDecimalSettingsChanged(
        transactionDecimalEnabled: Boolean? = null,
        balanceDecimalEnabled: Boolean? = null,
        budgetDecimalEnabled: Boolean? = null,
        reportsDecimalEnabled: Boolean? = null
    ) {
        transactionDecimalEnabled?.let {
            commonSettings.setAlwaysDisplayDecimalPartForTransaction(it)
        }
        balanceDecimalEnabled?.let {
            commonSettings.setAlwaysDisplayDecimalPartForBalance(it)
        }
        budgetDecimalEnabled?.let {
            commonSettings.setAlwaysDisplayDecimalPartForBudget(it)
        }
        reportsDecimalEnabled?.let {
            commonSettings.setAlwaysDisplayDecimalFractionPartForReports(it)
        }

    }
}
