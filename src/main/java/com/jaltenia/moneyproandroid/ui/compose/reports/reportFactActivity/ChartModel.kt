/*
 * Loads a fact report for a date range and turns one level of its item tree into chart segments
 * with drill-down navigation. requestData asks the report manager for the report and, in its
 * callback, caches it and calls configure. configure resolves reportPath against the cached report
 * to pick the level shown, then publishes the title, net total and segments. Selecting an item
 * pushes its key onto reportPath and going back pops one off; both then re-run configure, or fetch
 * again if no report is cached. State stays LOADING until a fetch returns a non-null report, and
 * update sets it back to LOADING.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportFact
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.datamanager.utils.bankersRound
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToInt

class ChartModel @AssistedInject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val commonSettings: MPCommonSettingsBase,
    private val reportManager: MPReportManager,
    private val formatter: MPNumberFormatter,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    @Assisted("beginDate") var beginDate: Date,
    @Assisted("endDate") var endDate: Date
) : ViewModel() {

    companion object {
        enum class State {
            LOADING,
            SUCCESS
        }
    }

    // MARK: - Inner Classes

    data class Segment(
        val percent: Float,
        val title: String,
        val formattedAmount: String,
        val amount: String
    ) {
        /**
         * percent is a fraction of the whole, so 0.256 becomes 25.6, rounds to 26 and shows as
         * "26%".
         */
        val formattedPercent: String
            get() = "${(percent * 100).roundToInt()}%"
    }

    // MARK: - Fields

    private var report: MPReportFact? = null
    /**
     * The item that reportPath points to. It is null at the top level, and configure resolves it
     * again on each call.
     */
    private var rootReportItem: MPReportItem? = null

    // MARK: - Getters

    private val _state = mutableStateOf(State.LOADING)

    /**
     * True while no item is drilled into. The back handler uses this to tell whether there is a
     * level to go back to.
     */
    private val _isTopLevel = MutableLiveData<Boolean>(true)

    var title: String by mutableStateOf("")
        private set

    var titleAmount: String by mutableStateOf("")
        private set

    private val _segments = MutableLiveData<List<Segment>>()

    // MARK: - Actions

    private val reportPath = ArrayList<String>()
    /**
     * Items on the current level, in the same order as the published segments, so a segment index
     * picks the matching item here.
     */
    private val reportItems = ArrayList<MPReportItem>()

    /**
     * An index out of range is ignored. An item with no children opens its transactions, passing
     * its key and the current path without that key. Any other item is drilled into by adding its
     * key to the path.
     */
    fun handleOnSelect(index: Int, onNeedStartTransactionsActivity: (String, List<String>) -> Unit) {
        val reportItem = reportItems.getOrNull(index) ?: return
        if (reportItem.items.isEmpty()) {
            onNeedStartTransactionsActivity(reportItem.primaryKey, reportPath)
        } else {
            rootReportItem = reportItems[index]
            reportPath.add(rootReportItem!!.primaryKey)
            val currentReport = report
            if (currentReport != null) {
                configure(currentReport)
            } else {
                requestData()
            }
        }
    }

    /**
     * With an empty path the screen closes. Otherwise the last key is removed and the parent level
     * is shown again.
     */
    fun handleOnBackPressed(onNeedFinishActivity: () -> Unit) {
        if (reportPath.isEmpty()) {
            onNeedFinishActivity()
        } else {
            reportPath.removeAt(reportPath.size - 1)
            rootReportItem = report?.getItemAtPath(reportPath)
            val currentReport = report
            if (currentReport != null) {
                configure(currentReport)
            } else {
                requestData()
            }
        }
    }

    /**
     * reportPath is kept, so configure resolves the same drill-down path against the report for
     * the new dates.
     */
    fun update(beginDate: Date, endDate: Date) {
        this.beginDate = beginDate
        this.endDate = endDate

        _state.value = State.LOADING
        requestData()
    }
    val state: State get() = _state.value
    val isTopLevel: LiveData<Boolean> get() = _isTopLevel
    val segments: LiveData<List<Segment>> get() = _segments

    // MARK: - Lifecycle

    init {
        // Fetches as soon as the model is built, using the dates passed to the factory.
        requestData()
    }

    private fun requestData() {
        // A null result also clears the cached report, but the state and the values already shown
        // stay as they were.
        reportManager.factReport(beginDate, endDate) { result ->
            report = result
            val currentReport = report
            if (currentReport != null) {
                configure(currentReport)
                _state.value = State.SUCCESS
            }
        }
    }

    // MARK: - Helpers

    private fun configure(data: MPReportFact) {
        _isTopLevel.value = rootReportItem == null

        // region report
        reportItems.clear()
        // The root is found again from the path, so the value set in handleOnSelect or
        // handleOnBackPressed is replaced here.
        rootReportItem = data.getItemAtPath(reportPath)
        _isTopLevel.value = rootReportItem == null
        // The top level always shows two items, income and outcome.
        if (reportPath.size == 0) {
            reportItems.add(data.income)
            reportItems.add(data.outcome)
        } else {
            // If the path does not resolve, this stops after reportItems was cleared, and title
            // and segments keep their old values.
            if (rootReportItem == null) return
            reportItems.addAll(rootReportItem!!.items)
        }
        // endregion

        // region title
        var total = 0.0
        var totalPositive = 0.0
        for (item in reportItems) {
            // Income adds to the total and every other item subtracts from it. With income 500 and
            // outcome 300, total is 200 and totalPositive is 800.
            total += if (item.isIncome) item.value else -item.value
            if (item.value > 0) {
                totalPositive += item.value
            }
        }

        // Inside a drilled-down level the title is that item's name. At the top level it is profit
        // when total is above zero and loss otherwise, including zero.
        title = rootReportItem?.name ?: if (total > 0) {
            applicationContext.getString(R.string.ProfitTitle).toUpperCase(Locale.current)
        } else {
            applicationContext.getString(R.string.LossTitle).toUpperCase(Locale.current)
        }

        val alwaysDisplayDecimalFractionPartForReports = commonSettings.alwaysDisplayDecimalFractionPartForReports()
        // The total's absolute value is shown, so a loss has no minus sign. The report setting
        // decides which formatter call is used.
        titleAmount = if (!alwaysDisplayDecimalFractionPartForReports) {
            formatter.formatAmountDecimal(abs(total), "", defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces())
        } else {
            formatter.formatAmount(abs(total), "", defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces())
        }
        // endregion

        // region segments
        val segments = ArrayList<Segment>()
        for (item in reportItems) {

            // Share of this item in the sum of all positive values
            val percent = if (totalPositive == 0.0) {
                0f
            } else {
                // A value of zero or less gets zero share. A positive value is bankers-rounded to
                // the currency's decimal places first, so with income 500 and outcome 300 income
                // gets 0.625 and shows as "63%".
                val percent = (if (item.value > 0) item.value else 0.0).bankersRound(defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()) / totalPositive
                percent.toFloat()
            }

            val alwaysDisplayDecimalFractionPartForReports = commonSettings.alwaysDisplayDecimalFractionPartForReports()
            val formattedAmount: String
            val amount = item.value
            val title = item.name
            // Two texts come from each value. This one depends on the decimal setting, and
            // amountFull always uses the currency's decimal places.
            formattedAmount = formatter.formatAmountNew(amount, alwaysDisplayDecimalFractionPartForReports)

            val amountFull = formatter.formatAmountDecimal(amount, "", defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces())

            segments.add(Segment(percent, title, formattedAmount, amountFull))
        }

        _segments.value = segments
        // endregion
    }

    // AssistedFactory для Hilt
    @AssistedFactory
    interface Factory {
        /**
         * Only the two dates are supplied by the caller. Hilt injects every other constructor
         * argument.
         */
        fun create(
            @Assisted("beginDate") beginDate: Date,
            @Assisted("endDate") endDate: Date
        ): ChartModel
    }
}
