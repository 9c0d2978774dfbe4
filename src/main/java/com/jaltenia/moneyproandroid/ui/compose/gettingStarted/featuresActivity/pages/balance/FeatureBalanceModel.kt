/*
 * Builds the sample balances for a getting-started feature page from the page's JSON data.
 * Construction first runs loadFromJSON, which parses the "balances" array with Gson into
 * BalanceJSON records. Each record is then mapped to a Balance, with its currency resolved through
 * currencyLogic, and the list does not change after that. formatAmount and formatSum turn numbers
 * into display strings through the injected formatter.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.balance

import android.content.Context

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.BaseFeaturePageModel
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class FeatureBalanceModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val formatter: MPNumberFormatter,
    private val currencyLogic: MPCurrencyLogic
) : BaseFeaturePageModel(2, applicationContext, logger) {

    val balances: List<Balance>

    /**
     * This must be declared above the init block. Kotlin runs property initializers and init
     * blocks in source order, so if it were moved below, it would still be unset when loadFromJSON
     * adds to it.
     */
    private val jsonBalances = arrayListOf<BalanceJSON>()

    init {
        loadFromJSON()

        // Ids are the record positions as strings, so three balances get "0", "1" and "2", and
        // each one starts not hidden.
        balances = jsonBalances.mapIndexed { i, json ->
            val hasLongImage = json.imageName.length > 4
            // Unknown currency names fall back to the default currency
            val currency = currencyLogic.getObject(json.currencyName)
                ?: currencyLogic.getDefaultCurrency()!!

            Balance(
                id = i.toString(),
                icon = if (hasLongImage) GuideIcon.Asset(json.imageName, "getting_started/icons")
                        else GuideIcon.Asset(json.imageName),
                name = json.name,
                type = json.type,
                amount = Amount(
                    originalSum = json.amount,
                    currencySymbol = currency.symbol,
                    currencyRate = currency.rate,
                ),
                currencyKey = currency.getPrimaryKey(),
                isHidden = false
            )
        }
    }

    private fun loadFromJSON() {
        // The array is written back out as a string so that Gson can parse it through the
        // TypeToken.
        val jsonString = pageData.getJSONArray("balances").toString()
        val typeToken = object : TypeToken<Array<BalanceJSON>>() {}.type
        val jsons = Gson().fromJson<Array<BalanceJSON>>(jsonString, typeToken)
        jsonBalances.addAll(jsons)
    }

    fun formatAmount(amount: Double, currencySymbol: String): String {
        return formatter.formatAmountNew(
            amount,
            true,
            currencySymbol,
            2
        )
    }

    fun formatSum(amount: Double): String {
        return formatAmount(amount, currencyLogic.getDefaultCurrencySymbol())
    }

    /**
     * SerializedName maps the JSON keys "currency" and "image_name" onto these properties.
     */
    data class BalanceJSON(
        val type: Int,
        val name: String,
        val amount: Double,
        @SerializedName("currency") val currencyName: String,
        @SerializedName("image_name") val imageName: String
    )
}
