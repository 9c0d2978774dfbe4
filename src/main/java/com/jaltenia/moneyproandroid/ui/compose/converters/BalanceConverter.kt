/*
 * Turns a stored balance into the UI Balance model. The currency is resolved first. One Amount is
 * then built and copied for the limit and cleared sums, so all three share the symbol, rate,
 * decimal places and decimal display setting. Online-bank balances also get an OnlineAccount,
 * whose type title comes from fixed cases or from a string resource named after the type.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters

import android.content.Context
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.OnlineAccount
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BalanceConverter @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val commonSettings: MPCommonSettings,
    private val guideImageGenerator: GuideImageGenerator,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
) : IConverter<MPBalance, Balance> {

    override suspend fun convert(obj: MPBalance): Balance {
        // A balance without a currency uses the default currency. Everything below, including
        // currencyKey and the amount's rate and decimals, comes from this currency.
        val currency: MPCurrency = obj.currency
            ?: defaultCurrencyProvider.safeDefaultCurrency()

        // A missing symbol becomes an empty string, so the amount is still built without one.
        val amount = Amount(
            obj.sum,
            currency.symbol ?: "",
            currencyRate = currency.rate,
            decimalPlaces = currency.decimalPlaces,
            showDecimalPart = commonSettings.alwaysDisplayDecimalPartForBalance()
        )

        // The result is non-null only for OB accounts; for every other balance, onlineAccount is
        // null. The detail account name is preferred, and the plain account name is used only when
        // the detail name is empty.
        val obAccount: OnlineAccount? = obj.takeIf { it.isOBAccount }?.let { balance ->
            val accountNumber = balance.obDetailAccountName
                .ifEmpty { balance.obAccountName }
            // The type is lower-cased before matching, so "CREDIT_CARD" and "credit_card" both get
            // the credit card title.
            val classTitle = with(balance.obAccountType.lowercase()) {
                when (this) {
                    // todo: provide mapping for all constants
                    "account" -> applicationContext.getString(R.string.AccountCellTitle)
                    "credit_card" -> applicationContext.getString(R.string.BalanceTypeCreditCard)
                    else -> {
                        val constName = when {
                            // Only the first character is upper-cased: "savings" gives the
                            // resource name "OBAccountTypeSavings" and "credit_line" gives
                            // "OBAccountTypeCredit_line", while an empty type gives
                            // "OBAccountType".
                            isNotEmpty() -> this.replaceFirstChar { it.uppercase() }

                            else -> this
                        }
                        // getIdentifier looks up a string by name at run time and returns 0 when
                        // no resource with that name exists.
                        val resourceId: Int = applicationContext.resources.getIdentifier(
                            "OBAccountType${constName}",
                            "string",
                            applicationContext.packageName
                        )
                        if (resourceId != 0) {
                            applicationContext.getString(resourceId)
                        } else {
                            // Falls back to the type exactly as received, not to the lower-cased
                            // form used for matching.
                            balance.obAccountType
                        }
                    }
                }
            }

            OnlineAccount(accountNumber, classTitle, balance.obAccountOwnerUserId)
        }

        // Rate and currencyKey come from the resolved currency, so a balance with no currency
        // reports the default currency's key.
        return Balance(
            id = obj.primaryKey,
            icon = guideImageGenerator.create(obj),
            name = obj.name,
            type = obj.balanceType,
            amount = amount,
            limit = amount.copy(originalSum = obj.limitSum),
            clearedSum = amount.copy(originalSum = obj.clearedSum),
            isHidden = obj.isHidden,
            currencyKey = currency.primaryKey,
            rate = currency.rate,
            useReconcile = obj.useReconcile,
            clearedByDefault = obj.defaultCleared,
            onlineAccount = obAccount,
            description = obj.description
        )
    }
}
