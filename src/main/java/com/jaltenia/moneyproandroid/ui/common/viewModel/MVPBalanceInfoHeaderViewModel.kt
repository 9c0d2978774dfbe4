/*
 * Turns an MPBalance into the texts and visibility flags of a balance header with up to three
 * title and amount pairs, which MVPBalanceInfoHeader reads through the getters. configureByBalance
 * chooses the layout from two inputs: whether the balance uses reconcile, and whether its
 * balanceType is 1, the credit-card case. The setters let a caller override any value afterwards.
 * Colours start as the theme tint and change only through the setters.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.content.Context
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class MVPBalanceInfoHeaderViewModel(@ApplicationContext private val applicationContext: Context,
                                    themeManager: MPThemeManager) {

    private var title1Text = ""
    private var title2Text = ""
    private var title3Text = ""

    private var amount1Text = ""
    private var amount2Text = ""
    private var amount3Text = ""

    private var title1Color = themeManager.colorTint()
    private var title2Color = themeManager.colorTint()
    private var title3Color = themeManager.colorTint()

    private var amountColor1 = themeManager.colorTint()
    private var amount2Color = themeManager.colorTint()
    private var amount3Color = themeManager.colorTint()

    private var title3Visible = false
    private var amount3Visible = false

    /**
     * Starts true, so an unconfigured model shows a header with empty texts.
     */
    private var isVisible: Boolean = true

    fun configureByBalance(balance: MPBalance) {

        // Balance type 1 is a credit card
        if(!balance.useReconcile && balance.balanceType != 1) {
            isVisible = false
            return
        }

        // Uses the default locale's currency formatter with the balance's own symbol swapped in,
        // so grouping and symbol placement follow the device while the symbol follows the balance.
        val formatter: DecimalFormat = DecimalFormat.getCurrencyInstance() as DecimalFormat
        val formatterSymbols: DecimalFormatSymbols = formatter.decimalFormatSymbols
        formatterSymbols.currencySymbol = balance.currency.symbol
        formatter.decimalFormatSymbols = formatterSymbols
        formatter.maximumFractionDigits = balance.currency.decimalPlaces
        // Fraction digits range from zero to the currency's decimal places: with 2 places, 12.5
        // prints with one fraction digit and 12.0 with none.
        formatter.minimumFractionDigits = 0

        if (balance.balanceType == 1) {
            title1Text = applicationContext.getString(R.string.CreditCardSumCellTitle)

            // A reconciled credit card shows three columns: the total, the cleared total and the
            // amount still available under the limit.
            if (balance.useReconcile) {
                title2Text = applicationContext.getString(R.string.IsClearedCellTitle)
                title3Text = applicationContext.getString(R.string.AvailableBalanceCellTitle)

                title3Visible = true
                amount3Visible = true

                amount1Text = formatter.format(balance.sum)
                amount2Text = formatter.format(balance.clearedSum)
                // The available amount is the limit minus the sum, e.g. limitSum 1000.0 and sum
                // 250.0 give 750.
                amount3Text = formatter.format(balance.limitSum - balance.sum)
            } else {
                title2Text = applicationContext.getString(R.string.AvailableBalanceCellTitle)
                title3Text = ""

                title3Visible = false
                amount3Visible = false

                amount1Text = formatter.format(balance.sum)
                amount2Text = formatter.format(balance.limitSum - balance.sum)
                // The third column is hidden here, but its amount is still set to a formatted zero
                // so no text from an earlier call remains.
                amount3Text = formatter.format(0.0)
            }
        }
        else
        {
            // Only reconciled non-credit balances reach this branch, and they show the total and
            // the cleared total in two columns.
            title1Text = applicationContext.getString(R.string.BalancePageTitle)
            title2Text = applicationContext.getString(R.string.IsClearedCellTitle)
            title3Visible = false
            amount3Visible = false

            amount1Text = formatter.format(balance.sum)
            amount2Text = formatter.format(balance.clearedSum)
            amount3Text = formatter.format(0.0)
        }

        // Needed because an earlier call may have hidden the header.
        isVisible = true
    }


    /**
     * The setters write the same fields that configureByBalance fills, so a value set before
     * configuring is overwritten, while one set after it stays.
     */
    fun setTitle1Text(title1Text: String) {
        this.title1Text = title1Text
    }

    fun setTitle2Text(title2Text: String) {
        this.title2Text = title2Text
    }

    fun setTitle3Text(title3Text: String) {
        this.title3Text = title3Text
    }

    fun setAmount1Text(amount1Text: String) {
        this.amount1Text = amount1Text
    }

    fun setAmount2Text(amount2Text: String) {
        this.amount2Text = amount2Text
    }

    fun setAmount3Text(amount3Text: String) {
        this.amount3Text = amount3Text
    }

    fun setTitle3Visible(title3Visible: Boolean) {
        this.title3Visible = title3Visible
    }

    fun setAmount3Visible(amount3Visible: Boolean) {
        this.amount3Visible = amount3Visible
    }

    fun setAmountColor1(color: Int) {
        this.amountColor1 = color
    }

    fun setAmount2Color(color: Int) {
        this.amount2Color = color
    }

    fun setAmount3Color(color: Int) {
        this.amount3Color = color
    }

    fun setTitle1Color(color: Int) {
        this.title1Color = color
    }

    fun setTitle2Color(color: Int) {
        this.title2Color = color
    }

    fun setTitle3Color(color: Int) {
        this.title3Color = color
    }

    fun setVisible(isVisible: Boolean) {
        this.isVisible = isVisible
    }

    /**
     * MVPBalanceInfoHeader.updateWithModel reads these getters. Nothing is recomputed, so they
     * return whatever configureByBalance or the setters last stored.
     */
    fun getTitle1Text() = title1Text

    fun getTitle2Text() = title2Text

    fun getTitle3Text() = title3Text

    fun getAmount1Text() = amount1Text

    fun getAmount2Text() = amount2Text

    fun getAmount3Text() = amount3Text

    fun getTitle3Visible() = title3Visible

    fun getAmount3Visible() = amount3Visible

    fun isVisible() = isVisible

    fun getTitle1Color() = title1Color

    fun getTitle2Color() = title2Color

    fun getTitle3Color() = title3Color

    fun getAmountColor1() = amountColor1

    fun getAmount2Color() = amount2Color

    fun getAmount3Color() = amount3Color
}
