package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter
import dagger.Lazy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class TransactionScreenModel(
    private val alertDialogEmitter: IAlertDialogEmitter,
    private val balanceConverter: BalanceConverter,
    val balanceLogic: Lazy<MPBalanceLogic>
): BaseScreenModel() {

    /**
     * Once true, later amount or second-cash changes keep secondAmount as it is.
     */
    private var secondAmountChangedManually = false

    private var _transaction = MutableStateFlow<TransactionUI.DraftItem?>(null)
    val transaction: StateFlow<TransactionUI.DraftItem?> = _transaction

    fun onCashSelected(balanceId: String) {
        viewModelScope.launch {
            // An unknown balance id or a missing draft makes the selection a silent no-op.
            val balance = balanceLogic.get().getBalance(balanceId) ?: return@launch
            val state = transaction.value ?: return@launch
            if (state.type == TransactionUI.TransactionType.SaleLiability || state.type == TransactionUI.TransactionType.PaidLiability) {
                // A liability must share the cash currency. On a mismatch the draft stays
                // unchanged and only the dialog is shown.
                if (state.liability!= null && state.liability?.currencyKey != balance.currencyKey) {
                    alertDialogEmitter.showDialog(DialogEvent.LiabilityCurrencyNotMatchDialog {
                        alertDialogEmitter.hideDialogs()
                    })
                    return@launch
                }
            } else if (state.type == TransactionUI.TransactionType.SaleAsset || state.type == TransactionUI.TransactionType.PaidAsset) {
                if (state.asset != null && state.asset?.currencyKey != balance.currencyKey) {
                    alertDialogEmitter.showDialog(DialogEvent.AssetCurrencyNotMatchDialog {
                        alertDialogEmitter.hideDialogs()
                    })
                    return@launch
                }
            }
            val newBalance = balanceConverter.convert(balance)
            var updated = state.copy(
                cash = newBalance
            )
            updated = updated.applyClearedCheck(newBalance)
            updated = updated.applyOnlineCheck()
            _transaction.value = updated
            // Only transfers move focus after picking the cash.
            if (state.type == TransactionUI.TransactionType.Transfer) {
                requestFocus(balanceId)
            }
        }
    }

    fun onSecondCashSelected(balanceId: String) {
        viewModelScope.launch {
            val balance = balanceLogic.get().getBalance(balanceId) ?: return@launch
            val state = transaction.value ?: return@launch
            val newBalance = balanceConverter.convert(balance)
            // Convert the amount into the second currency unless the user typed it in
            val secondAmount = if (secondAmountChangedManually) {
                state.secondAmount
            } else {
                // The ratio maps the amount from the first cash currency into the second one. For
                // example, 100 at cash rate 1.0 with a second rate of 2.0 gives 200. With no cash
                // chosen, the divisor falls back to 1.0.
                state.amount * (newBalance.rate / (state.cash?.rate ?: 1.0))
            }
            var updated = state.copy(
                secondAmount = secondAmount,
                secondCash = newBalance
            )
            updated = updated.applyClearedCheck(newBalance)
            updated = updated.applyOnlineCheck()
            _transaction.value = updated
            requestFocus(balanceId)
        }
    }

    fun onAssetSelected(balanceId: String) {
        viewModelScope.launch {
            val balance = balanceLogic.get().getBalance(balanceId) ?: return@launch
            val state = transaction.value ?: return@launch
            // This mirrors the check in onCashSelected, so the currency rule holds whichever side
            // is picked first.
            if (state.cash != null && state.cash?.currencyKey != balance.currencyKey) {
                alertDialogEmitter.showDialog(DialogEvent.AssetCurrencyNotMatchDialog {
                    alertDialogEmitter.hideDialogs()
                })
                return@launch
            }
            val newBalance = balanceConverter.convert(balance)
            var updated = state.copy(
                asset = newBalance
            )
            updated = updated.applyClearedCheck(newBalance)
            updated = updated.applyOnlineCheck()
            _transaction.value = updated
        }
    }

    fun onLiabilitySelected(balanceId: String) {
        viewModelScope.launch {
            val balance = balanceLogic.get().getBalance(balanceId) ?: return@launch
            val state = transaction.value ?: return@launch
            if (state.cash != null && state.cash?.currencyKey != balance.currencyKey) {
                alertDialogEmitter.showDialog(DialogEvent.LiabilityCurrencyNotMatchDialog {
                    alertDialogEmitter.hideDialogs()
                })
                return@launch
            }
            val newBalance = balanceConverter.convert(balance)
            var updated = state.copy(
                liability = newBalance
            )
            updated = updated.applyClearedCheck(newBalance)
            updated = updated.applyOnlineCheck()
            _transaction.value = updated
        }
    }

    fun onCashAmountChanged(amount: Double) {
        // When no second cash is chosen, the rate falls back to the first cash rate, so the second
        // amount equals the amount. For example, cash rate 2 and second rate 3 turn 10 into 15.
        val state = transaction.value ?: return
        // Keep the second amount as is when it was set manually or comes from the online balance
        val secondAmount = if (!secondAmountChangedManually && (!state.isOnline || state.onlineBalance != state.secondCash)) {
            ((state.secondCash ?: state.cash)?.rate ?: 1.0) / (state.cash?.rate ?: 1.0) * amount
        } else {
            state.secondAmount
        }
        val updated = state.copy(
            amount = amount,
            secondAmount = secondAmount
        )
        _transaction.value = updated
    }

    fun onSecondAmountChanged(amount: Double) {
        val state = transaction.value ?: return
        val updated = state.copy(secondAmount = amount)
        _transaction.value = updated
        // The manual flag is set only on a real change, so sending the current value back does not
        // stop automatic conversion. Nothing in this class clears the flag again.
        if (amount != state.secondAmount) {
            secondAmountChangedManually = true
        }
    }

}
