/*
 * Computes a pixel width for the amount column of a transaction list. It picks one currency
 * symbol, formats each transaction's sum with it, keeps the longest formatted string, and measures
 * that string with a medium sans-serif paint. The result is that text width plus fixed padding. A
 * timing profile is started before this work and stopped after the text is measured.
 */
package com.jaltenia.moneyproandroid.logic

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberUtilsJava
import com.jaltenia.moneyproandroid.datamanager.utils.MPTimeProfile
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.DecimalFormat
import javax.inject.Inject

class MPAmountWidthManager @Inject constructor(
    @param:ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val balanceLogic: MPBalanceLogic,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider
) {
    fun measureTransactionsAmountWidth(transactionList: List<MPTransaction>, balance: MPBalance?) : Float {
        val timeProfile = MPTimeProfile(logger)
        timeProfile.start("Transactions draw prepare")

        var maxCurrencySymbol = balanceLogic.maxCurrencySymbol

        // An empty symbol from the balance logic falls back to the default currency symbol, so
        // formatting always has a symbol to use.
        if (maxCurrencySymbol.isEmpty()) {
            logger.d("Application", "No currency symbol in transactions amount width measurement")
            maxCurrencySymbol = defaultCurrencyProvider.getDefaultCurrencySymbol()
        }
//-----
// Find max amount length - calculate every amount and replace it if has max length
// Find best field size - measure space required for given amount
//-----

        var leastNumberFormatted = ""
        // Keyed by symbol, but the symbol does not change inside the loop, so this cache holds at
        // most one formatter, created on the first transaction.
        val numberFormattersMap = HashMap<String, DecimalFormat>()
        for (transaction in transactionList) {
            val sum: Double = if (balance != null) {
                transaction.sumFromBalanceFastestUnSafe(balance);
            } else {
                transaction.sum
            }

            var formatter: DecimalFormat? = numberFormattersMap.get(maxCurrencySymbol)
            if (formatter == null) {
                formatter = MPNumberUtilsJava.decimalFormatForCurrencySymbol(maxCurrencySymbol)
                numberFormattersMap.put(maxCurrencySymbol, formatter)
            }
            // The shared formatter is reset for each transaction, so each sum gets its own
            // currency's decimal places and not the previous transaction's.
            formatter.setMaximumFractionDigits(transaction.getCurrency(balanceLogic).decimalPlaces);
            val formattedSum = formatter.format(sum)

            // Character count stands in for drawn width, and the strict comparison keeps the first
            // of equally long strings; with an empty list the string stays empty and measures 0.
            if (formattedSum.length > leastNumberFormatted.length) {
                leastNumberFormatted = formattedSum
            }
        }
        // scaledDensity includes the user's font scale, so with a scale of 2 the text size is 32
        // px.
        val scale = applicationContext.resources.displayMetrics.scaledDensity
        val widthTestPaint = TextPaint()
        widthTestPaint.isAntiAlias = true
        widthTestPaint.style = Paint.Style.FILL
        widthTestPaint.textSize = TEXT_CELL_SIZE * scale
        widthTestPaint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        val amountWidth = widthTestPaint.measureText(leastNumberFormatted)
        timeProfile.stop()

        // The 20 sp of padding is added to the measured text; with a scale of 2 and a text width
        // of 100 px, the result is 140 px.
        val measuredSumViewSize = amountWidth + scale * 20
        return measuredSumViewSize
    }

    companion object {
        const val TEXT_CELL_SIZE = 16f;
    }
}
