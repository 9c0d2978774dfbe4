/*
 * Builds the sample budget data for a getting-started feature page from its JSON. The init block
 * reads the selected bar index, converts the "bars" array into graph bars, and splits the
 * "current_period" array into expense and income Budget lists. Every amount goes through
 * convertAmount, so each carries the default currency symbol, whatever currency string the record
 * holds. The results are fixed after construction.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.budget

import android.content.Context

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.budget.data.Budget
import com.jaltenia.moneyproandroid.ui.compose.budget.graph.BudgetGraphViewModel
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.BaseFeaturePageModel
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.Progress

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class FeatureBudgetModel
@Inject constructor(
    logger: ILogger,
    @ApplicationContext private val applicationContext: Context,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider
) : BaseFeaturePageModel(3, applicationContext, logger) {

    val expenses: List<Budget>
    val incomes: List<Budget>

    val selectedBarIndex: Int
    val bars: List<BudgetGraphViewModel.BudgetBar>

    // JvmName gives this function its own JVM name. The property selectedBarIndex already compiles
    // to a getSelectedBarIndex method, and the two signatures would otherwise clash.
    @JvmName("selectedBarIndexOf")
    fun getSelectedBarIndex(): Int {
        return selectedBarIndex
    }

    // This is renamed for the same reason, to avoid clashing with the getter of the bars property.
    @JvmName("barsOf")
    fun getBars(): List<BudgetGraphViewModel.BudgetBar> {
        return bars
    }

    fun convertAmount(sum: Double): Amount {
        return Amount(
            originalSum = sum,
            currencySymbol = defaultCurrencyProvider.getDefaultCurrencySymbol(),
        )
    }

    init {
        selectedBarIndex = pageData.getInt("selected_bar_index")

        bars = this.loadBars()

        val jsonString = pageData.getJSONArray("current_period").toString()
        val typeToken = object : TypeToken<Array<BudgetJSON>>() {}.type
        val jsons = Gson().fromJson<Array<BudgetJSON>>(jsonString, typeToken)

        // Type 0 records become expenses and type 1 records become incomes; any other type is
        // dropped. Expenses are built first because income ids continue after them: three expenses
        // get "0" to "2", and two incomes get "3" and "4".
        expenses = jsons.filter { it.type == 0 }.mapIndexed { i, json -> convert(i.toString(), json) }
        incomes = jsons.filter { it.type == 1 }.mapIndexed { i, json -> convert((expenses.size + i).toString(), json) }
    }

    private fun convert(id: String, json: BudgetJSON): Budget {
        val hasLongImage = json.imageName.length > 4
        return Budget(
            categoryId = id,
            isBudgeted = true,
            title = json.name,
            icon = if (hasLongImage) GuideIcon.Asset(json.imageName, "getting_started/icons", false)
                    else GuideIcon.Asset(json.imageName),
            factAmount = convertAmount(json.actualAmount),
            planAmount = convertAmount(json.plannedAmount),
            remaining = convertAmount(json.plannedAmount - json.actualAmount),
            progress = Progress.Percent((json.actualAmount / json.plannedAmount).toFloat()),
            currency = json.currency,
        )
    }

    private fun loadBars(): List<BudgetGraphViewModel.BudgetBar> {
        val jsonString = pageData.getJSONArray("bars").toString()
        val typeToken = object : TypeToken<Array<BarJSON>>() {}.type
        val jsons = Gson().fromJson<Array<BarJSON>>(jsonString, typeToken)
        // Each bar holds the net budgeted and net actual amounts. For example, budgeted income 500
        // minus budgeted expenses 300 gives 200, and actual income 450 minus actual expenses 380
        // gives 70.
        return jsons.map { json ->
            BudgetGraphViewModel.BudgetBar(
                json.budgetedIncome - json.budgetedExpenses,
                json.actualIncome - json.actualExpenses
            )
        }
    }

    data class BudgetJSON(
        val type: Int,
        val name: String,
        @SerializedName("planned_amount") val plannedAmount: Double,
        @SerializedName("actual_amount") val actualAmount: Double,
        val currency: String,
        @SerializedName("image_name") val imageName: String
    )

    data class BarJSON(
        @SerializedName("budgeted_expenses") val budgetedExpenses: Double,
        @SerializedName("budgeted_income") val budgetedIncome: Double,
        @SerializedName("actual_expenses") val actualExpenses: Double,
        @SerializedName("actual_income") val actualIncome: Double
    )

}
