/*
 * Loads an existing balance for editing, or creates a new one, and publishes it to the screen
 * state. The mode is set from whether a non-empty id was passed.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceActivity

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import com.jaltenia.moneyproandroid.R
import kotlinx.coroutines.delay

internal suspend fun BalanceScreenModel.loadBalance(
    balanceId: String?,
    applicationContext: Context,
    balanceType: Int?
) {
    val balance = if (!balanceId.isNullOrEmpty()) {
        _mode.value = BalanceScreenModel.Mode.Edit
        balanceLogic.getBalance(balanceId)
    } else {
        _mode.value = BalanceScreenModel.Mode.Create

        balanceLogic.createObject()
            .apply {
                // A null balanceType keeps whatever value createObject gave the new object.
                balanceType?.let {
                    this.balanceType = it
                }
            }
    }

    if (balance != null) {
        // balanceObj is a fresh object passed to balance.copy rather than the loaded instance
        // itself.
        balanceObj = balanceLogic.createObject()
        balance.copy(balanceObj)

        initialBalance = balanceConverter.convert(balance)
        _balance.value = initialBalance
    } else {
        val errorMessage = applicationContext.getString(R.string.GetCurrencyRateError)
        snackbarEmitter.showSnackbar(errorMessage, SnackbarDuration.Short)
        delay(1000)
    }
}
