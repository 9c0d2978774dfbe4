/*
 * Turns the page's "transactions" JSON array into two lists of sample transaction rows for a
 * getting-started feature page. The init block parses each entry with Gson and splits it by
 * class_type into registered and planned groups. generate then builds UI items off the main
 * thread, and both lists are published through LiveData. Planned items get dates shifted from
 * today and alternate between overdue and planned states.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.transaction

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.BaseFeaturePageModel
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionState
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.ArrayList
import java.util.Date
import java.util.Random
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Passes page index 1 to the base model, which supplies the pageData read in init.
 */
class FeatureTransactionPageModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val currencyLogic: MPCurrencyLogic
) : BaseFeaturePageModel(
    pageIndex = 1,
    applicationContext = applicationContext,
    logger = logger
) {

    /**
     * Stays null until the background generation in init assigns a list, and is exposed read-only
     * through registeredTransactions; the planned pair below works the same way.
     */
    private val _registeredTransactions = MutableLiveData<List<TransactionUI.Item>?>(null)
    val registeredTransactions: LiveData<List<TransactionUI.Item>?> = _registeredTransactions

    private val _plannedTransactions = MutableLiveData<List<TransactionUI.Item>?>(null)
    val plannedTransactions: LiveData<List<TransactionUI.Item>?> = _plannedTransactions

    init {
        logger.d(tag(), "loadData")
        val registered = mutableListOf<TransactionJSON>()
        val planned = mutableListOf<TransactionJSON>()
        val json = pageData.getJSONArray("transactions")

        for (i in 0 until json.length()) {
            val transactionJSON = json.getJSONObject(i)
            val item = Gson().fromJson(transactionJSON.toString(), TransactionJSON::class.java)
            // A class_type of 1 goes to planned and 0 goes to registered; any other value is
            // silently dropped.
            if (item.classType == 1) {
                planned.add(item)
            } else if (item.classType == 0) {
                registered.add(item)
            }
        }
        logger.d(tag(), "loadData: planned=${planned.size}, registered=${registered.size}")

        // Items are built on the IO dispatcher, then both LiveData values are set together on
        // Main, because LiveData.value may only be assigned on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val registered = generate(registered)
            val planned = generate(planned, true)
            launch(Dispatchers.Main) {
                _registeredTransactions.value = registered
                _plannedTransactions.value = planned
            }
        }
    }

    private suspend fun generate(
        jsonData: List<TransactionJSON>,
        withOverdue: Boolean = false
    ): List<TransactionUI.Item> {
        val generatedData = ArrayList<TransactionUI.Item>(jsonData.size)
        for (index in jsonData.indices) {
            val json = jsonData[index]
            // Only planned lists mark overdue items, and only at even indices: with three planned
            // entries, indices 0 and 2 are Overdue and index 1 is Planned.
            val isOverdue = withOverdue && index % 2 == 0
            val random = Random()
            val date = Date()
            // Names longer than four characters load from the getting_started/icons asset folder;
            // shorter names, such as a four-letter one, use the single-argument asset.
            val isSystemImage = json.imageName.length > 4
            val type = json.classType
            // Class type 1 shifts today's date by 1 to 30 days ahead when isOverdue is set, and by
            // 1 to 10 days back otherwise; other types keep the current time.
            val transactionDate = when (type) {
                1 -> {
                    if (isOverdue) {
                        MPDateUtils.getDateByAddingDays(
                            date,
                            random.nextInt(30) + 1
                        )
                    } else {
                        MPDateUtils.getDateByAddingDays(
                            date,
                            -1 - random.nextInt(10)
                        )
                    }
                }

                else -> date
            }
            // An unknown currency name falls back to the default currency instead of failing.
            val currency = currencyLogic.getObject(json.currencyName)
                ?: currencyLogic.safeDefaultCurrency()
            generatedData.add(
                TransactionUI.Item(
                    id = UUID.randomUUID().toString(),
                    name = json.name,
                    icon = if (isSystemImage) GuideIcon.Asset(
                        json.imageName,
                        "getting_started/icons"
                    ) else GuideIcon.Asset(json.imageName),
                    hasCategories = true,
                    date = transactionDate,
                    type = TransactionUI.TransactionType.from(json.type),
                    amount = Amount(json.amount, currency.symbol, showDecimalPart = false),
                    state = when {
                        // Without withOverdue every item is Registered, whatever its index.
                        withOverdue.not() -> TransactionState.Registered
                        isOverdue -> TransactionState.Overdue
                        else -> TransactionState.Planned
                    }
                )
            )
        }
        return generatedData
    }

    /**
     * Gson target for one entry of the transactions array; SerializedName maps the snake_case JSON
     * keys to these properties.
     */
    data class TransactionJSON(
        val type: Int,
        val name: String,
        val amount: Double,
        @SerializedName("class_type") var classType: Int,
        @SerializedName("currency") val currencyName: String,
        @SerializedName("image_name") val imageName: String,
    )
}
