/*
 * Extends the transaction row view model with the running balance after the transaction and a
 * cleared-state icon, which MVPTransactionBalanceListItemViewHolder reads. configureByTransaction
 * first lets the base fill the common fields, then formats the balance in the account's currency,
 * then picks the icon. The last step can replace that icon with a help icon. The nested Factory
 * holds the injected dependencies and returns a new model on each create call.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.utils.MPImageLoader
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import javax.inject.Inject

class MVPTransactionBalanceViewModel(private val settings: MPCommonSettingsBase,
                                     private val formatter: MPNumberFormatter,
                                     imageLoader: MPImageLoader,
                                     themeManager: MPThemeManager,
                                     categoryLogic: MPCategoryLogic,
                                     balanceLogic: MPBalanceLogic,
                                     payeeLogic: MPPayeeLogic,
                                     factoryTransactionType: MPTransactionType.Factory)
    : MVPTransactionListItemViewModel2(imageLoader, themeManager, categoryLogic, balanceLogic, payeeLogic, factoryTransactionType){

    var clearedIcon: Drawable? = null
    var clearedVisible: Boolean = false
    var balanceAmountText: String = ""
    /**
     * Defaults to the theme tint, and configureByTransaction never changes it.
     */
    var balanceAmountTextColor: Int = themeManager.colorTint()

    fun configureByTransaction(transaction: MPTransactionBase, balance: MPBalance) {
        super.configureByTransaction(transaction)

        // The setting chooses between formatAmountDecimal, which is given the currency's decimal
        // places, and formatAmount, which is given only the symbol.
        balanceAmountText = if(settings.alwaysDisplayDecimalPartForBalance())
                        formatter.formatAmountDecimal(transaction.balance,
                            balance.currency.symbol, balance.currency.decimalPlaces)
                    else
                        formatter.formatAmount(transaction.balance, balance.currency.symbol)


        // Only reconciled balances show the icon. Otherwise clearedVisible is false and
        // clearedIcon keeps its previous value, which the view holder then hides.
        if (balance.useReconcile) {
            clearedVisible = true
            clearedIcon = if(balance.useReconcile && transaction.isCleared)
               themeManager.transactionStateClearedSmallIcon()
            else
                themeManager.transactionStateUnclearedSmallIcon()
        }
        else
            clearedVisible = false

        // Online transactions still waiting for a category show a half-transparent help icon
        if(transaction.needChooseCategory(categoryLogic) && transaction.isOnlineTransaction(balanceLogic))
            // Alpha 128 of 255 gives about half the tint's opacity. This runs after the cleared
            // choice, so it takes precedence, but it is only seen when clearedVisible is true.
            clearedIcon = themeManager.helpIcon(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128))
    }

    /**
     * Holds the shared dependencies for injection. create builds a new image loader from its
     * factory for each view model and passes the rest through unchanged.
     */
    class Factory @Inject constructor(private val settings: MPCommonSettingsBase,
                                      private val formatter: MPNumberFormatter,
                                      private val factoryImageLoader: MPImageLoader.Factory,
                                      private val themeManager: MPThemeManager,
                                      private val categoryLogic: MPCategoryLogic,
                                      private val balanceLogic: MPBalanceLogic,
                                      private val payeeLogic: MPPayeeLogic,
                                      private val factoryTransactionType: MPTransactionType.Factory){
        fun create(): MVPTransactionBalanceViewModel{
            return MVPTransactionBalanceViewModel(settings, formatter, factoryImageLoader.create(),
                themeManager, categoryLogic, balanceLogic, payeeLogic, factoryTransactionType)
        }
    }
}
