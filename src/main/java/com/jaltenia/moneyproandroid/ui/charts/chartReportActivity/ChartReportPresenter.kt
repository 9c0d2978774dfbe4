/*
 * Drives a chart report screen whose report type is read once from the data source at construction
 * and chosen by the caller. viewIsReady sets the title and action-bar buttons, then configures the
 * date range picker and starts the first load. Every later date change, filter change or Observer
 * notification follows the same path: update the picker state, push it to the view, save the dates
 * where the type supports it, then call requestData. requestData builds the report on a background
 * coroutine and hands the result to loadData on the main thread, which turns it into a chart view
 * model.
 */
package com.jaltenia.moneyproandroid.ui.charts.chartReportActivity

import android.content.Context
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.newReports.MPReportChartData
import com.jaltenia.moneyproandroid.newReports.MPReportConfigurator
import com.jaltenia.moneyproandroid.ui.common.view.MPDateRangePicker
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDateRangePickerViewModel2
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import java.util.Observable
import java.util.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChartReportPresenter(
    source: IMVPDataSource,
    logger: ILogger,
    @param:ApplicationContext private val applicationContext: Context,
    private val transactionFetcher: MPTransactionFetcher,
    private val themeManager: MPThemeManager,
    private val dataManager: MPDataManager,
    private val filterManager: MPFilterManager,
    private val reportManager: MPReportManager,
    private val settings: MPAccountSettings
) : MVPBasePresenter<ChartReportContract.View>(source, logger), ChartReportContract.Presenter, Observer {
    /**
     * Holds the picker's type, dates and callbacks. It is both what is shown in the view and the
     * only source of the dates that requestData reports on.
     */
    private var dateRangePickerViewModel = MVPDateRangePickerViewModel2(applicationContext)
    /**
     * Dispatchers.Default keeps report generation off the main thread. SupervisorJob means a
     * failed request does not cancel the scope, so later requests can still launch.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val reportType: MPFilterManager.ReportType

    init {
        // The report type is a required argument: construction fails at once without it instead of
        // failing later in viewIsReady.
        if (source.getSerializable(PARAM_REPORT_TYPE) == null) {
            throw Exception("No PARAM_REPORT_TYPE!");
        }
        val reportTypeObj = source.getSerializable(PARAM_REPORT_TYPE)
        // The cast throws ClassCastException if the stored value is some other Serializable.
        reportType = reportTypeObj as MPFilterManager.ReportType
    }

    override fun viewIsReady() {
        super.viewIsReady()
        // Report types with no branch here get an empty title.
        when (reportType) {
            MPFilterManager.ReportType.CashFlow ->  {
                getView()?.setTitle(applicationContext.getString(R.string.ReportTypeBudgetName))
            }
            MPFilterManager.ReportType.ProjectedBalance ->  {
                getView()?.setTitle(applicationContext.getString(R.string.FutureBalanceReportTitle));
            }
            MPFilterManager.ReportType.NetWorth -> {
                getView()?.setTitle(applicationContext.getString(R.string.BalanceTotalTitle));
            }
            MPFilterManager.ReportType.DebtBalance -> {
                getView()?.setTitle(applicationContext.getString(R.string.DebtBalanceTitle));
            }
            else ->  {
                getView()?.setTitle("")
            }
        }

        getActionBarViewModel().setLeftBarButtonVisibility(View.VISIBLE);
        getActionBarViewModel().setLeftBarButtonIcon(themeManager.backIcon());
        getActionBarViewModel().setRightBarButtonVisibility(View.VISIBLE);
        // The filter button shows the plain icon while the filters for this report type are at
        // their defaults, and the active icon once they are not.
        getActionBarViewModel().setRightBarButtonIcon(if (filterManager.isDefaultSettings(reportType)) themeManager.filterIcon() else themeManager.filterIconActive());
        getView()?.setActionBarViewModel(getActionBarViewModel())
        // Configuration comes last because it calls requestData, so the first load starts after
        // the title and action bar are set.
        configureDateRangePickerViewModel();
    }

    override fun onLeftBarButtonClick() {
        super.onLeftBarButtonClick();
        getView()?.finish();
    }

    override fun onRightBarButtonClick() {
        super.onRightBarButtonClick();
        getView()?.showFilterActivity(reportType);
    }

    /**
     * Any notification reloads the report with the current picker dates; the observable and its
     * argument are ignored.
     */
    override fun update(observable: Observable?, arg: Any?) {
        requestData();
    }

    override fun onFiltersChanged() {
        // The filter icon is re-evaluated here because a filter change can switch it between the
        // default and active states.
        getActionBarViewModel().setRightBarButtonIcon(if (filterManager.isDefaultSettings(reportType)) themeManager.filterIcon() else themeManager.filterIconActive());
        getView()?.setActionBarViewModel(getActionBarViewModel());
        requestData();
    }

    private fun configureDateRangePickerViewModel() {
        // Each report type reads its start and end dates from its own pair of settings. Only
        // DebtBalance gets the advanced picker and an all-period callback.
        if (reportType == MPFilterManager.ReportType.DebtBalance) {
            dateRangePickerViewModel.datePickerType = MPDateRangePicker.Companion.Type.ADVANCED;
            dateRangePickerViewModel.startDate = settings.periodDebtBalanceBeginDate();
            dateRangePickerViewModel.endDate = settings.periodDebtBalanceEndDate();
            dateRangePickerViewModel.allPeriodCallback = object : MPDateRangePicker.AllPeriodCallback {
                // "All period" spans the dates of all fact debt transactions
                override fun onNeedCalculateAllPeriod() {
                    // All fact transactions on the debt-balance accounts. The two nulls leave the
                    // date range unrestricted, so the result can span the whole history.
                    val transactions = transactionFetcher.fetchFactTransactionsForCashFlows(
                        dataManager.database,
                        null, null, settings.debtBalanceArray()
                    )!!
                    // The ascending sort by date makes first() the earliest transaction and last()
                    // the latest one.
                    transactions.sortWith { o1, o2 -> o1.date.compareTo(o2.date) }

                    getLogger().d(tag(this), "transactions size: " + transactions.size)

                    // With no transactions, all period falls back to the current calendar month.
                    if (transactions.size == 0) {
                        dateRangePickerViewModel.startDate = MPDateUtils.startOfMonth(Date())
                        dateRangePickerViewModel.endDate = MPDateUtils.endOfMonth(Date())
                    } else if (transactions.size == 1) {
                        val transDate = transactions.first().date
                        getLogger().d(tag(this), "transaction date = " + transDate)
                        // A single transaction is widened by one day on each side. A transaction
                        // on 10 March gives a range from the start of 9 March to the end of 11
                        // March.
                        dateRangePickerViewModel.startDate = MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(transDate, -1))
                        dateRangePickerViewModel.endDate = MPDateUtils.endOfDay(MPDateUtils.getDateByAddingDays(transDate, 1))
                    } else {
                        // With several transactions, the range runs from the start of the earliest
                        // day to the end of the latest. For example, 2 March to 20 March gives the
                        // start of 2 March to the end of 20 March.
                        dateRangePickerViewModel.startDate = MPDateUtils.startOfDay(transactions.first().date)
                        dateRangePickerViewModel.endDate = MPDateUtils.endOfDay(transactions.last().date)

                        // If every transaction falls on one day, the range would cover only that
                        // day, so it is widened by a day each side, the same as the
                        // single-transaction case.
                        if (MPDateUtils.daysEquals(
                                dateRangePickerViewModel.startDate,
                                dateRangePickerViewModel.endDate,
                                getLogger()
                            )
                        ) {
                            val transactionDate = transactions.first().date
                            getLogger().d(tag(this), "equals dates")
                            getLogger().d(tag(this), "transaction date = " + transactionDate)
                            dateRangePickerViewModel.startDate = MPDateUtils.startOfDay(
                                    MPDateUtils.getDateByAddingDays(
                                        transactionDate,
                                        -1
                                    )
                                )
                            dateRangePickerViewModel.endDate = MPDateUtils.endOfDay(
                                    MPDateUtils.getDateByAddingDays(
                                        transactionDate,
                                        1
                                    )
                                )
                        }
                    }

                    // The computed range goes through the same steps as a manual selection: show
                    // it, save it, reload.
                    getView()?.setDateRangePickerViewModel(dateRangePickerViewModel)
                    saveSelectedDates()
                    requestData()
                }
            }
        } else if (reportType == MPFilterManager.ReportType.PlannedTransactions) {
            dateRangePickerViewModel.datePickerType = MPDateRangePicker.Companion.Type.PLANNED;
            dateRangePickerViewModel.startDate = settings.periodPlannedBeginDate();
            dateRangePickerViewModel.endDate = settings.periodPlannedEndDate();
        } else {
            dateRangePickerViewModel.datePickerType = MPDateRangePicker.Companion.Type.NORMAL;
            dateRangePickerViewModel.startDate = settings.periodBeginDate();
            dateRangePickerViewModel.endDate = settings.periodEndDate();
        }

        // Every report type shares these handlers. Each one changes the picker, refreshes the
        // view, saves, then reloads, so the saved dates and the loaded report match what is shown.
        dateRangePickerViewModel.callback = object : MPDateRangePicker.MPDateRangePickerCallback {
            override fun onStartDateSelected(date: Date) {
                dateRangePickerViewModel.startDate = date;
                getView()?.setDateRangePickerViewModel(dateRangePickerViewModel);
                saveSelectedDates();
                requestData();
            }

            override fun onEndDateSelected(date: Date) {
                dateRangePickerViewModel.endDate = date;
                getView()?.setDateRangePickerViewModel(dateRangePickerViewModel);
                saveSelectedDates();
                requestData();
            }

            override fun onPeriodSelected(index: Int) {
                // The picker model turns the period index into concrete start and end dates before
                // they are saved.
                dateRangePickerViewModel.selectPeriod(index);
                getView()?.setDateRangePickerViewModel(dateRangePickerViewModel);
                saveSelectedDates();
                requestData();
            }
        };
        // Pushes the initial dates and callbacks to the view before the first load starts.
        getView()?.setDateRangePickerViewModel(dateRangePickerViewModel);

        requestData();
    }

    private fun saveSelectedDates() {
        when (reportType) {
            // Only CashFlow and DebtBalance have their own settings slots here. Each writes both
            // dates, then calls save() so the range is still there when the screen is opened
            // again.
            MPFilterManager.ReportType.CashFlow ->  {
                settings.setPeriodBeginDate(dateRangePickerViewModel.startDate)
                settings.setPeriodEndDate(dateRangePickerViewModel.endDate)
                settings.save()
                return
            }
            MPFilterManager.ReportType.ProjectedBalance ->  {
                TODO()
            }
            MPFilterManager.ReportType.NetWorth ->  {
                TODO()
            }
            MPFilterManager.ReportType.DebtBalance -> {
                settings.setPeriodDebtBalanceBeginDate(dateRangePickerViewModel.startDate);
                settings.setPeriodDebtBalanceEndDate(dateRangePickerViewModel.endDate);
                settings.save()
                return
            }
            MPFilterManager.ReportType.IncomeExpense ->  {
                TODO()
            }
            MPFilterManager.ReportType.Transactions ->  {
                TODO()
            }
            MPFilterManager.ReportType.PlannedTransactions ->  {
                TODO()
            }
            MPFilterManager.ReportType.IncomeExpenseComparison ->  {
                TODO()
            }
        }
    }

    /**
     * startLoading runs on the calling thread before the coroutine launches. Each call starts its
     * own coroutine, and each finished one calls loadData, so every call leads to its own chart
     * update.
     */
    private fun requestData() {
        getView()?.startLoading()
        scope.launch {
            // The picker dates are widened to whole days. A start of 5 May 14:30 becomes the start
            // of 5 May, and the end date becomes the end of its day, so transactions on both
            // boundary days are included.
            val reportChartData = reportManager.generateReportData(
                reportType,
                MPDateUtils.startOfDay(dateRangePickerViewModel.startDate),
                MPDateUtils.endOfDay(dateRangePickerViewModel.endDate)
            )
            // Switches to the main dispatcher because loadData changes the view.
            withContext(context = Dispatchers.Main) {
                loadData(reportChartData)
            }
        }
    }

    /**
     * Turns the raw report data into a view model for this report type, then updates the chart and
     * clears the loading state started in requestData.
     */
    fun loadData(report: MPReportChartData) {
        val reportViewModel = MPReportConfigurator.configure(reportType, report)
        getView()?.updateChart(reportViewModel)
        getView()?.stopLoading()
    }

    companion object {
        /**
         * Key under which the caller puts the MPFilterManager.ReportType in the data source; the
         * init block reads it.
         */
        const val PARAM_REPORT_TYPE: String = "ChartReportPresenter.ReportType";
    }
}
