package com.jaltenia.moneyproandroid.ui.compose.keyboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Tells the calculator keyboards whether the operation keys are locked: they are, until a
 * subscription is purchased. Re-checked whenever validation or a purchase ends.
 */
@HiltViewModel
class CalculatorKeyboardViewModel @Inject constructor(
    billingInfoProvider: IBillingInfoProvider,
    private val purchaseChecker: IPurchaseChecker,
) : ViewModel() {

    private val limited: StateFlow<Boolean> = combine(
        billingInfoProvider.validationFlow,
        billingInfoProvider.purchaseResultFlow,
    ) { _, _ ->
        !purchaseChecker.isSubscriptionPurchased()
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        initialValue = !purchaseChecker.isSubscriptionPurchased()
    )

    fun isLimited(): StateFlow<Boolean> = limited
}
