/*
 * Builds the income-versus-expense comparison report screen: it loads report data for the stored
 * period and turns it into a flat list of cell view models for the list view. Loading starts in
 * viewIsReady and again when the period, the comparison type or the filter settings change.
 * loadReport queries the report manager off the main thread and then, on Main, rebuilds the shared
 * viewModels list through createViewModels and hands it to the view. Expense and income sections
 * each get their column widths from measured text, so that every row in a section lines up.
 * Tapping any comparison row switches between amount and percent differences and rebuilds the
 * list.
 */
package com.jaltenia.moneyproandroid.ui.reports.incomeExpenseComparison

import com.jaltenia.moneyproandroid.controls.MPSegmentedControl
import com.jaltenia.moneyproandroid.controls.MPDateRangePicker
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportIncomeExpenseComparison
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberUtilsJava
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPReportComparisonListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPReportComparisonSectionListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSwitcherListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTextViewListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDateRangePickerViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPReportComparisonCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPReportComparisonSectionCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSwitcherCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextViewListItemViewModel

import dagger.hilt.android.qualifiers.ApplicationContext

import java.text.DateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IncomeExpenseComparisonPresenter(
    source: IMVPDataSource,
    logger: ILogger,
    @field:ApplicationContext @param:ApplicationContext private val applicationContext: Context,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    private val themeManager: MPThemeManager,
    private val reportManager: MPReportManager,
    private val filterManager: MPFilterManager,
    private val accountSettings: MPAccountSettings,
    private val commonSettings: MPCommonSettingsBase,
    private val formatter: MPNumberFormatter
) : MVPBasePresenter<IncomeExpenseComparisonContract.View>(source, logger),
    IncomeExpenseComparisonContract.Presenter {

    /**
     * Set on the main thread by loadReport before createViewModels reads it, so nothing may call
     * createViewModels before the first load has finished.
     */
    lateinit var report: MPReportIncomeExpenseComparison
    /**
     * Copied from the loaded report; these dates fill in the "versus" caption shown under the
     * switcher.
     */
    lateinit var otherPeriodEndDate: Date
    lateinit var otherPeriodStartDate: Date

    /**
     * The one list handed to the adapter by configureViewModels; createViewModels clears and
     * refills it in place, so the adapter and the presenter always share the same instance.
     */
    val viewModels: ArrayList<MVPBaseCellViewModel>
    /**
     * Display density, read once in init; it scales paddings and text widths, and its rounded
     * value is used as the padding unit.
     */
    private var density: Float = 0.toFloat()
    /**
     * Column widths in pixels, shared between the sections; setDefaultWidth resets them before
     * each section and the row loops only widen them.
     */
    private var columnCategoryWidth: Float = 0.toFloat()
    private var columnAmountWidth: Float = 0.toFloat()
    private var columnDifferenceWidth: Float = 0.toFloat()

    /**
     * Cached by createSwitcherModel so that its visibility, padding and selection survive each
     * rebuild of the list.
     */
    private var switcherViewModel: MVPSwitcherCellViewModel? = null

    /**
     * Toggled by a tap on any comparison row; when true, difference() formats differences as
     * percentages instead of amounts.
     */
    var isPercentMode: Boolean = false

    /**
     * SupervisorJob keeps the scope alive if one load fails, so later reloads can still run.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    init {
        this.density = applicationContext.resources.displayMetrics.density

        viewModels = ArrayList()
    }

    override fun viewIsReady() {
        super.viewIsReady()

        view?.setTitle(applicationContext.getString(R.string.IncomeExpenseComparisonTitle))

        actionBarViewModel.setLeftBarButtonIcon(themeManager.backIcon())
        actionBarViewModel.setLeftBarButtonVisibility(android.view.View.VISIBLE)
        // Shows the active filter icon whenever the report's filter settings differ from the
        // defaults; onSettingsChanged repeats this check.
        actionBarViewModel.setRightBarButtonIcon(if (filterManager.isDefaultSettings(MPFilterManager.ReportType.IncomeExpenseComparison)) themeManager.filterIcon() else themeManager.filterIconActive())
        actionBarViewModel.setRightBarButtonVisibility(android.view.View.VISIBLE)

        view?.setActionBarViewModel(actionBarViewModel)


        val datePickerViewModel = MVPDateRangePickerViewModel()

        // The picker starts from the stored period, and loadReport reads the same settings, so the
        // settings are the single source of the period.
        datePickerViewModel.startDate = accountSettings.periodIncomeExpenseComparisonBeginDate()
        datePickerViewModel.endDate = accountSettings.periodIncomeExpenseComparisonEndDate()

        // Saves both dates before reloading, because loadReport reads the period back from the
        // settings and not from the picker.
        datePickerViewModel.callback = MPDateRangePicker.MPDateRangePickerCallback { picker ->
            accountSettings.setPeriodIncomeExpenseComparisonBeginDate(picker?.startDate)
            accountSettings.setPeriodIncomeExpenseComparisonEndDate(picker?.endDate)

            loadReport()
        }

        view?.configureDatePicker(datePickerViewModel)

        loadReport()
    }

    /**
     * Each view-type key matches the type that createViewModels sets on a cell, so every cell is
     * bound to its holder class and layout.
     */
    override fun configureHolders(): Map<Int, MVPListViewAdapter.MVPHolderInstance> {
        val holders = HashMap<Int, MVPListViewAdapter.MVPHolderInstance>()

        holders[TYPE_SWITCHER] = MVPListViewAdapter.MVPHolderInstance(MVPSwitcherListItemViewHolder::class, R.layout.list_item_segmented)
        holders[TYPE_TEXT] = MVPListViewAdapter.MVPHolderInstance(MVPTextViewListItemViewHolder::class, R.layout.list_item_textview_3)
        holders[TYPE_SECTION] = MVPListViewAdapter.MVPHolderInstance(MVPReportComparisonSectionListItemViewHolder::class, R.layout.list_section_report_comparison)
        holders[TYPE_ROW] = MVPListViewAdapter.MVPHolderInstance(MVPReportComparisonListItemViewHolder::class, R.layout.list_item_report_comparison)

        return holders
    }

    override fun configureViewModels(): ArrayList<MVPBaseCellViewModel> {
        return viewModels
    }

    override fun onLeftBarButtonClick() {
        view!!.finish()
    }

    override fun onRightBarButtonClick() {
        super.onRightBarButtonClick()

        view?.showFilterActivity()
    }

    override fun clearReport() {
        reportManager.incomeExpenseComparisonReportFree()
    }

    /**
     * Expects createViewModels to have run, because it takes the switcher from index 0 and fails
     * on an empty list; the view is redrawn only when the visibility actually changes.
     */
    override fun showSwitcher() {
        val model = viewModels[0] as MVPSwitcherCellViewModel

        if (!model.isVisible) {
            model.isVisible = true
            // Padding values are multiples of the rounded density; at density 2.625, which rounds
            // to 3, the shown switcher gets 45, 15, 45, 15.
            model.padding = arrayOf(density.roundToInt() * 15, density.roundToInt() * 5, density.roundToInt() * 15, density.roundToInt() * 5)

            view?.showReport(viewModels)
        }
    }

    override fun hideSwitcher() {
        val model = viewModels[0] as MVPSwitcherCellViewModel

        if (model.isVisible) {
            model.isVisible = false
            // The hidden switcher keeps the thinner padding that createSwitcherModel first gives
            // it.
            model.padding = arrayOf(density.roundToInt() * 15, density.roundToInt(), density.roundToInt() * 15, density.roundToInt())

            view?.showReport(viewModels)
        }
    }

    /**
     * Called after the filter settings change: it refreshes the filter icon and reloads the
     * report.
     */
    override fun onSettingsChanged() {
        actionBarViewModel.setRightBarButtonIcon(if (filterManager.isDefaultSettings(MPFilterManager.ReportType.IncomeExpenseComparison)) themeManager.filterIcon() else themeManager.filterIconActive())

        view?.setActionBarViewModel(actionBarViewModel)

        loadReport()
    }

    private fun loadReport() {
        view?.showProgressBar()
        // The report query runs on Dispatchers.Default. The cell building and the view calls
        // switch to Main.
        scope.launch {
            val loadedReport = reportManager.incomeExpenseComparisonReport(
                accountSettings.periodIncomeExpenseComparisonBeginDate(),
                accountSettings.periodIncomeExpenseComparisonEndDate()
            )

            // The report, the dates and the view-model list are written only here on Main, so the
            // list is never rebuilt while the adapter reads it on another thread.
            withContext(Dispatchers.Main) {
                report = loadedReport

                otherPeriodStartDate = report.otherPeriodStartDate
                otherPeriodEndDate = report.otherPeriodEndDate

                createViewModels()
                if (!viewModels.isEmpty()) {
                    view?.showReport(viewModels)
                } else {
                    view?.showEmptyTitle()
                }
            }
        }
    }

    /**
     * Rebuilds the whole list from report and isPercentMode, in this order: switcher, the "versus"
     * caption, the expense section and then the income section. A section with no rows is left
     * out.
     */
    private fun createViewModels() {
        viewModels.clear()

        viewModels.add(createSwitcherModel())

        val switcherInfoCell = MVPTextViewListItemViewModel(themeManager).apply {
            // Caption reads as the versus title followed by the other period's start and end dates
            // in the medium date format of the default locale.
            title = applicationContext.getString(R.string.VersusTitle) + " " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(otherPeriodStartDate) + " - " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(otherPeriodEndDate)
            titleTextSize = 11
            type = TYPE_TEXT
            drawDivider = false
            titleTextColor = themeManager.colorTint()
        }

        viewModels.add(switcherInfoCell)

        if (!report.expenseRows.isEmpty()) {
            // Resets the widths to the header widths before the expense section, so widths from an
            // earlier build do not carry over.
            setDefaultWidth()

            val expensesSectionCell = MVPReportComparisonSectionCellViewModel(applicationContext.getString(R.string.OutcomeTitle)).apply {
                configureWidths(columnCategoryWidth, columnAmountWidth, columnDifferenceWidth)
                type = TYPE_SECTION
                drawDivider = false
            }
            viewModels.add(expensesSectionCell)

            var expensesTotal = 0.0
            var expensesDifferenceTotal = 0.0

            for (row in report.expenseRows) {
                // Only subcategory rows and categories with no subcategories go into the totals,
                // so a parent row that has subcategories is left out of the sums.
                if (row.isSubCategory() || row.category.subcategories.isEmpty()) {
                    expensesTotal += row.currentAmount
                    expensesDifferenceTotal += row.difference
                }
                // Passes the row's index in the report, the list position the cell will take
                // (viewModels.size before the add), and whether it is a subcategory.
                val expenseRowCell = MVPReportComparisonCellViewModel(
                    density,
                    report.expenseRows.indexOf(row),
                    row.category.name,
                    amountString(row.currentAmount, row.currencySymbol),
                    difference(row.currentAmount, row.difference, defaultCurrencyProvider.getDefaultCurrency()!!.symbol),
                    row.comparison(),
                    viewModels.size,
                    row.isSubCategory(),
                    object : MVPReportComparisonCellViewModel.Handler {
                        override fun onClick(position: Int) {
                            isPercentMode = !isPercentMode

                            createViewModels()

                            view?.showReport(viewModels)
                        }
                    }
                )

                // Widens each column to its widest text so far, so after the loop each width fits
                // the widest text in the section.
                columnCategoryWidth = Math.max(columnCategoryWidth, getStringWidth(row.category.name))
                columnAmountWidth = Math.max(columnAmountWidth, getStringWidth(expenseRowCell.amount))
                columnDifferenceWidth = Math.max(columnDifferenceWidth, getStringWidth(expenseRowCell.difference))

                expenseRowCell.type = TYPE_ROW
                expenseRowCell.drawDivider = false

                viewModels.add(expenseRowCell)
            }

            // The total row is built the same way, with its index equal to the number of expense
            // rows so that it comes after the last of them.
            val expensesTotalRowCell = MVPReportComparisonCellViewModel(
                density,
                report.expenseRows.size,
                applicationContext.getString(R.string.InOutcomeTotalTitle).uppercase(Locale.getDefault()),
                amountString(expensesTotal, defaultCurrencyProvider.getDefaultCurrency()!!.symbol),
                difference(expensesTotal, expensesDifferenceTotal, defaultCurrencyProvider.getDefaultCurrency()!!.symbol),
                when {
                    // The sign of the summed difference picks the state: for example, a total
                    // difference of -30.0 gives Less and 0.0 gives Equals.
                    expensesDifferenceTotal > 0 -> MPReportIncomeExpenseComparison.Row.State.More
                    expensesDifferenceTotal < 0 -> MPReportIncomeExpenseComparison.Row.State.Less
                    else -> MPReportIncomeExpenseComparison.Row.State.Equals
                },
                viewModels.size,
                false,
                object : MVPReportComparisonCellViewModel.Handler {
                    override fun onClick(position: Int) {
                        isPercentMode = !isPercentMode

                        createViewModels()

                        view?.showReport(viewModels)
                    }
                }
            ).apply {
                padding = arrayOf(density.roundToInt() * 15, 0, density.roundToInt() * 15, density.roundToInt() * 15)
                configureWidths(columnCategoryWidth, columnAmountWidth, columnDifferenceWidth)
                type = TYPE_ROW
                drawDivider = false
            }

            // The total's strings may be wider than any row, so the amount and difference widths
            // are widened once more before the final pass.
            columnAmountWidth = Math.max(columnAmountWidth, getStringWidth(expensesTotalRowCell.amount))
            columnDifferenceWidth = Math.max(columnDifferenceWidth, getStringWidth(expensesTotalRowCell.difference))

            viewModels.add(expensesTotalRowCell)

            // Applies the final widths to every comparison cell added so far, replacing the
            // earlier widths given at construction; at this point those cells are the expense rows
            // and their total.
            for (viewModel in viewModels) {
                if (viewModel is MVPReportComparisonCellViewModel) {
                    viewModel.configureWidths(columnCategoryWidth, columnAmountWidth, columnDifferenceWidth)
                }
            }
        }

        if (!report.incomeRows.isEmpty()) {
            // Income widths start again from the headers, so they are independent of the expense
            // widths.
            setDefaultWidth()

            // Income cells start here; only they get the income column widths below
            val incomeStartIndex = viewModels.size

            val incomeSectionCell = MVPReportComparisonSectionCellViewModel(applicationContext.getString(R.string.IncomeTitle)).apply {
                configureWidths(columnCategoryWidth, columnAmountWidth, columnDifferenceWidth)
                type = TYPE_SECTION
                drawDivider = false
            }
            viewModels.add(incomeSectionCell)

            var incomeTotal = 0.0
            var incomeDifferenceTotal = 0.0

            for (row in report.incomeRows) {
                // Same rule as for expenses: only leaf rows add to the income totals.
                if (row.isSubCategory() || row.category.subcategories.isEmpty()) {
                    incomeTotal += row.currentAmount
                    incomeDifferenceTotal += row.difference
                }

                val lastRowCell = MVPReportComparisonCellViewModel(
                    density,
                    report.incomeRows.indexOf(row),
                    row.category.name,
                    amountString(row.currentAmount, row.currencySymbol),
                    difference(row.currentAmount, row.difference, defaultCurrencyProvider.getDefaultCurrency()!!.symbol),
                    row.comparison(),
                    viewModels.size,
                    row.isSubCategory(),
                    object : MVPReportComparisonCellViewModel.Handler {
                        override fun onClick(position: Int) {
                            isPercentMode = !isPercentMode

                            createViewModels()

                            view?.showReport(viewModels)
                        }
                    }
                ).apply {
                    type = TYPE_ROW
                    drawDivider = false
                }

                // As for expenses, each column width grows to fit the widest income text.
                columnCategoryWidth = Math.max(columnCategoryWidth, getStringWidth(row.category.name))
                columnAmountWidth = Math.max(columnAmountWidth, getStringWidth(lastRowCell.amount))
                columnDifferenceWidth = Math.max(columnDifferenceWidth, getStringWidth(lastRowCell.difference))

                viewModels.add(lastRowCell)
            }

            val incomeToalRowCell = MVPReportComparisonCellViewModel(
                density,
                report.incomeRows.size,
                applicationContext.getString(R.string.InOutcomeTotalTitle).uppercase(Locale.getDefault()),
                amountString(incomeTotal, defaultCurrencyProvider.getDefaultCurrency()!!.symbol),
                difference(incomeTotal, incomeDifferenceTotal, defaultCurrencyProvider.getDefaultCurrencySymbol()),
                when {
                    incomeDifferenceTotal > 0 -> MPReportIncomeExpenseComparison.Row.State.More
                    incomeDifferenceTotal < 0 -> MPReportIncomeExpenseComparison.Row.State.Less
                    else -> MPReportIncomeExpenseComparison.Row.State.Equals
                },
                viewModels.size,
                false,
                object : MVPReportComparisonCellViewModel.Handler {
                    override fun onClick(position: Int) {
                        isPercentMode = !isPercentMode

                        createViewModels()

                        view?.showReport(viewModels)
                    }
                }
            ).apply {
                configureWidths(columnCategoryWidth, columnAmountWidth, columnDifferenceWidth)
                type = TYPE_ROW
                drawDivider = false
            }

            // Widened for the total row's text before the final pass over the income cells.
            columnAmountWidth = Math.max(columnAmountWidth, getStringWidth(incomeToalRowCell.amount))
            columnDifferenceWidth = Math.max(columnDifferenceWidth, getStringWidth(incomeToalRowCell.difference))

            viewModels.add(incomeToalRowCell)

            // Starting at incomeStartIndex limits the width pass to income cells, so the expense
            // cells keep their own widths.
            var i = incomeStartIndex
            while (i < viewModels.size) {
                if (viewModels[i] is MVPReportComparisonCellViewModel) {
                    val viewModel = viewModels[i] as MVPReportComparisonCellViewModel
                    viewModel.configureWidths(columnCategoryWidth, columnAmountWidth, columnDifferenceWidth)
                }
                i++
            }
        }
    }

    /**
     * Returns the cached switcher if there is one, so a rebuild keeps the current visibility and
     * selection and the callback is set only once.
     */
    private fun createSwitcherModel(): MVPSwitcherCellViewModel {
        switcherViewModel?.let {
            return it
        }

        val switcherCell = MVPSwitcherCellViewModel()
        switcherViewModel = switcherCell

        switcherCell.elements = arrayListOf(
            applicationContext.getString(R.string.PeriodPrevious),
            applicationContext.getString(R.string.PeriodLastYear),
            applicationContext.getString(R.string.PlanTitle)
           )
        // The stored comparison type picks the initial segment; the three labels are previous
        // period, last year and plan.
        switcherCell.selectedIndex = accountSettings.reportsIncomeExpenseComparisonType()
        // Uses the newly selected index (the second callback argument): it is stored in the
        // settings, mirrored on the cached model and followed by a reload. loadReport does not
        // pass the type itself.
        switcherCell.callback = MPSegmentedControl.MPSegmentedControlCallback { left, right ->
            accountSettings.setReportsIncomeExpenseComparisonType(right)
            switcherViewModel!!.selectedIndex = right

            loadReport()
        }
        switcherCell.drawDivider = false
        switcherCell.type = TYPE_SWITCHER
        // Starts hidden with the thin padding; showSwitcher and hideSwitcher change both later.
        switcherCell.isVisible = false
        switcherCell.padding = arrayOf(density.roundToInt() * 15, density.roundToInt(), density.roundToInt() * 15, density.roundToInt())

        return switcherCell
    }

    /**
     * Starts each column at the width of its header text, then spreads any room left in the usable
     * width evenly over the three. For example, with headers 100, 80 and 120 px and a width of
     * 900, the 600 px left over adds 200 to each, giving 300, 280 and 320.
     */
    private fun setDefaultWidth() {
        columnCategoryWidth = getStringWidth(applicationContext.getString(R.string.CategoryTypeName))
        columnAmountWidth = getStringWidth(applicationContext.getString(R.string.SumCellTitle))
        columnDifferenceWidth = getStringWidth(applicationContext.getString(R.string.DifferenceTitle))

        // If the headers are already wider than the screen, the widths stay as measured and
        // nothing is taken away.
        if (columnAmountWidth + columnCategoryWidth + columnDifferenceWidth < width) {
            // Update Widths
            val addWidth = (width - columnAmountWidth - columnCategoryWidth - columnDifferenceWidth) / 3.0f

            columnCategoryWidth += addWidth
            columnAmountWidth += addWidth
            columnDifferenceWidth += addWidth
        }
    }

    /**
     * Usable width is the screen width less 60 dp; for example, 1080 px at density 3 gives 900 px.
     */
    private val width: Float
        get() {
            return applicationContext.resources.displayMetrics.widthPixels - 60 * density
        }

    /**
     * In percent mode the result is |diff| / current × 100, rounded to two places. For example, a
     * current of 200 and a diff of -50 give "25.0%". The sign is dropped in both modes, so the
     * direction shows only through the row's state.
     */
    private fun difference(current: Double, diff: Double, currency: String): String {
        if (isPercentMode) {
            // Returns early when the current amount is zero, so no division by zero happens.
            if (current == 0.0) {
                return "0%"
            }

            val percentage = Math.abs(diff) / current * 100

            return MPNumberUtilsJava.round(percentage, 2).toString() + "%"
        } else {
            return amountString(Math.abs(diff), currency)
        }
    }

    /**
     * A common setting chooses between formatAmount and formatAmountDecimal; the decimal variant
     * uses the default currency's number of decimal places.
     */
    private fun amountString(amount: Double, currency: String): String {
        return if (commonSettings.alwaysDisplayDecimalFractionPartForReports()) {
            formatter.formatAmount(amount, currency)
        } else {
            formatter.formatAmountDecimal(amount, currency, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces())
        }
    }

    /**
     * Measures the text at 12 sp in normal sans-serif and adds 10 dp of slack. For example, at
     * density 3 a measured width of 90 px returns 120 px.
     */
    private fun getStringWidth(str: String): Float {
        val standardTextPaint = TextPaint()

        standardTextPaint.isAntiAlias = true
        standardTextPaint.style = Paint.Style.FILL
        standardTextPaint.textSize = 12 * applicationContext.resources.displayMetrics.scaledDensity
        standardTextPaint.typeface = Typeface.create("sans-serif", Typeface.NORMAL)

        return standardTextPaint.measureText(str) + 10 * density
    }

    /**
     * View-type keys shared by configureHolders and the type field of each cell.
     */
    companion object {
        private const val TYPE_SWITCHER = 0
        private const val TYPE_TEXT = 1
        private const val TYPE_SECTION = 2
        private const val TYPE_ROW = 3
    }
}
