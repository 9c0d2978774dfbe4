/*
 * Maps each report screen to the filters it offers, and reads, writes, resets and describes those
 * filters against one shared MPAccountSettings instance. A filter is chosen by FilterType:
 * setValueForFilter normalizes the incoming value, routes it to the matching settings setter and
 * saves, and getValueForFilter reads it back. Category, payee, class type and account lists are
 * checked against their logic objects so that only available keys come back. filterCategories
 * builds MPFilterCategory rows, whose title and summary text come from getNameForFilterType and
 * getDetailForFilterType. defaultValueForFilter supplies the values that both
 * resetSettingsForReport and isDefaultSettings compare against.
 */
package com.jaltenia.moneyproandroid.filters

import android.content.Context
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.export.MPExportManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPGuideObject
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic
import com.jaltenia.moneyproandroid.datamanager.n.MPLogIdentifier
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Arrays
import javax.inject.Inject

/**
 * Each injected logic object serves two roles here: it checks whether a stored key is still
 * available when a filter is read, and it lists the candidate objects used to turn a selected key
 * into a display name.
 */
@MPLogIdentifier(LogIdentifier = "Filters")
class MPFilterManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val accountSettingsProvider: IAccountSettingsProvider,
    private val balanceLogic: MPBalanceLogic,
    private val categoryInteractor: CategoryInteractor,
    private val payeeLogic: MPPayeeLogic,
    private val transactionTypeLogic: MPTransactionTypeLogic,
    private val classTypeLogic: MPClassTypeLogic,
) {
    /**
     * Settings are read once when the manager is built, and every filter reads and writes this one
     * instance.
     */
    private val settings: MPAccountSettings = accountSettingsProvider.accountSettings
    /**
     * Lists, for each report, the filters that reset and default checks walk, in display order.
     * Every ReportType has an entry. DebtBalanceMergedData and DebtBalanceHiddenAccounts are in no
     * list, so no reset or default check touches them. CommonBalanceArray and
     * TransactionsBalanceArray read and write the same reportsCashFlow setting, so the
     * Transactions report shares its account choice with IncomeExpense and CashFlow.
     */
    private val filtersOfReport: Map<ReportType, Array<FilterType>> = hashMapOf(
        ReportType.IncomeExpense to arrayOf(
            FilterType.CommonBalanceArray, FilterType.CommonCategory,
            FilterType.CommonCleared, FilterType.CommonTransactionType,
            FilterType.CommonClassType, FilterType.CommonPayee,
            FilterType.IncomeExpenseGroupBy
        ),
        ReportType.CashFlow to arrayOf(
            FilterType.CommonBalanceArray, FilterType.CommonCategory,
            FilterType.CommonCleared, FilterType.CommonTransactionType,
            FilterType.CommonClassType, FilterType.CommonPayee
        ),
        ReportType.ProjectedBalance to arrayOf(
            FilterType.CommonHiddenAccounts, FilterType.ProjectedBalanceMergedData,
            FilterType.ProjectedBalanceBalanceArray
        ),
        ReportType.NetWorth to arrayOf(
            FilterType.CommonHiddenAccounts, FilterType.NetWorthBalanceArray
        ),
        ReportType.Transactions to arrayOf(
            FilterType.CommonHiddenAccounts, FilterType.TransactionsBalanceArray,
            FilterType.CommonCategory, FilterType.CommonCleared,
            FilterType.CommonTransactionType, FilterType.CommonClassType,
            FilterType.CommonPayee, FilterType.TransactionsExportType
        ),
        ReportType.PlannedTransactions to arrayOf(
            FilterType.CommonHiddenAccounts, FilterType.PlannedTransactionsBalanceArray,
            FilterType.PlannedTransactionsCategory, FilterType.PlannedTransactionsCleared,
            FilterType.PlannedTransactionsTransactionType,
            FilterType.PlannedTransactionsClassType, FilterType.PlannedTransactionsPayee
        ),
        ReportType.DebtBalance to arrayOf(
            FilterType.DebtBalanceBalanceArray, FilterType.DebtBalancePeriodicity
        ),
        ReportType.IncomeExpenseComparison to arrayOf(
            FilterType.IncomeExpenseComparisonBalanceArray,
            FilterType.IncomeExpenseComparisonCategory, FilterType.IncomeExpenseComparisonCleared,
            FilterType.IncomeExpenseComparisonTransactionType,
            FilterType.IncomeExpenseComparisonClassType, FilterType.IncomeExpenseComparisonPayee
        )
    )

    /**
     * Writes the default into every filter of the report in list order. Each setValueForFilter
     * call saves, so a report with seven filters saves seven times. A report with no entry changes
     * nothing.
     */
    fun resetSettingsForReport(reportType: ReportType) {
        val array = filtersOfReport[reportType]
        if (array != null) {
            for (filterType in array) {
                setValueForFilter(defaultValueForFilter(filterType), filterType)
            }
        }
    }

    /**
     * Returns false at the first filter whose current value differs from its default, and true
     * when all match. It also returns true when the report has no entry.
     */
    fun isDefaultSettings(reportType: ReportType): Boolean {
        val array = filtersOfReport[reportType]
        if (array != null) {
            for (filterType in array) {
                // Defaults for list filters are empty arrays, so this compares arrays by content
                // through objectsEquals rather than by reference.
                if (!objectsEquals(getValueForFilter(filterType), defaultValueForFilter(filterType))) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * ProjectedBalance and NetWorth always get an empty list. Other reports get one row per filter
     * except CommonHiddenAccounts. For example, Transactions has eight filters and yields seven
     * rows, and IncomeExpense yields all seven of its own.
     */
    fun filterCategories(reportType: ReportType): List<MPFilterCategory> {
        val filters: MutableList<MPFilterCategory> = ArrayList<MPFilterCategory>()
        if (reportType != ReportType.ProjectedBalance && reportType != ReportType.NetWorth) {
            val array = filtersOfReport[reportType]
            if (array != null) {
                for (filterType in array) {
                    if (filterType != FilterType.CommonHiddenAccounts) {
                        // Each row works out its name and detail text right now, so a row built
                        // before a later change keeps the old text.
                        filters.add(MPFilterCategory(filterType))
                    }
                }
            }

            return filters
        } else {
            return filters
        }
    }

    /**
     * Accepts the shapes that callers and defaultValueForFilter pass. A non-empty list of Int is
     * copied into a new list of Int. Any array is copied into a list of String. Scalars and
     * Booleans pass through unchanged. Every branch then writes one settings field, and save runs
     * once at the end whatever the branch.
     */
    fun setValueForFilter(value: Any, filterType: FilterType) {
        @Suppress("NAME_SHADOWING") var value = value
        // Normalize list and array input to typed lists before storing
        if (value is List<*> && value.size > 0) {
            // Only the first element decides the branch. Each later element is then cast to Int,
            // so a list that mixes Int with other types throws ClassCastException at the cast.
            if (value[0] is Int) {
                val newArray = java.util.ArrayList<Int?>()
                val iterator: Iterator<*> = value.iterator()

                while (iterator.hasNext()) {
                    val item = iterator.next() as Int
                    newArray.add(item)
                }

                value = newArray
            }
        } else if (value is Array<*>) {
            val newArray = java.util.ArrayList<String?>()
            val iterator: Iterator<*> = value.iterator()

            while (iterator.hasNext()) {
                val item = iterator.next() as String
                newArray.add(item)
            }

            value = newArray
        }

        when (filterType) {
            FilterType.CommonBalanceArray, FilterType.TransactionsBalanceArray -> {
                val settings = this.settings
                val iterable = value as List<*>

                // filterIsInstance drops anything that is not a String instead of failing, so a
                // list with stray types stores only its String items.
                val list = iterable.filterIsInstance<String>()
                settings.setReportsCashFlow(list)
            }

            FilterType.CommonCategory -> {
                val settings = this.settings
                val iterable = value as List<*>

                val list = iterable.filterIsInstance<String>()
                settings.setReportsCategory(list)
            }

            // Single-choice filters take either a bare Int or a list whose first element is that
            // Int. For example, listOf(2) stores 2. In the list form the list must be non-empty,
            // because an empty list skips normalization and [0] then throws.
            FilterType.CommonCleared -> if (value is Int) this.settings.setReportsClearedType(
                value
            )
            else this.settings.setReportsClearedType((value as List<*>)[0] as Int)

            // Transaction types are stored as Int identifiers, not String keys. getDetailForArray
            // converts them back through MPTransactionType.primaryKeyForIdentifier.
            FilterType.CommonTransactionType -> this.settings.setReportsTransactionType((value as List<*>).filterIsInstance<Int>())
            FilterType.CommonClassType -> {
                val settings = this.settings
                val iterable = value as List<*>

                val list = iterable.filterIsInstance<String>()
                settings.setReportsClassType(list)
            }

            FilterType.CommonPayee -> {
                val settings = this.settings
                val iterable = value as List<*>

                val list = iterable.filterIsInstance<String>()
                settings.setReportsPayee(list)
            }

            FilterType.IncomeExpenseGroupBy -> if (value is Int) this.settings.setReportsGroupBy(value) else this.settings.setReportsGroupBy(
                (value as List<*>)[0] as Int
            )

            FilterType.TransactionsExportType -> if (value is Int) this.settings.setReportsExportType(
                value
            ) else this.settings.setReportsExportType((value as List<*>)[0] as Int)

            FilterType.ProjectedBalanceBalanceArray -> {
                this.settings.setFutureBalanceArray((value as List<*>).filterIsInstance<String>())
            }

            FilterType.NetWorthBalanceArray -> {
                this.settings.setNetWorthBalanceArray(
                    (value as List<*>).filterIsInstance<String>(),
                )
            }

            FilterType.PlannedTransactionsBalanceArray -> {
                this.settings.setReportsPlannedCashFlow((value as List<*>).filterIsInstance<String>())
            }

            FilterType.PlannedTransactionsCategory -> {
                this.settings.setReportsPlannedCategory((value as List<*>).filterIsInstance<String>())
            }

            FilterType.PlannedTransactionsCleared -> if (value is Int) this.settings.setReportsPlannedClearedType(
                value
            ) else this.settings.setReportsPlannedClearedType((value as List<*>)[0] as Int)

            FilterType.PlannedTransactionsTransactionType -> {
                this.settings.setReportsPlannedTransactionType((value as List<*>).filterIsInstance<Int>())
            }

            FilterType.PlannedTransactionsClassType -> {
                this.settings.setReportsPlannedClassType(
                    (value as List<*>).filterIsInstance<String>(),
                )
            }

            FilterType.PlannedTransactionsPayee -> {
                this.settings.setReportsPlannedPayee((value as List<*>).filterIsInstance<String>())
            }

            // Boolean filters must receive a Boolean. Any other type throws at the cast.
            FilterType.ProjectedBalanceMergedData -> settings.setFutureBalanceShowMergedData(value as Boolean)
            FilterType.CommonHiddenAccounts -> this.settings.setReportsShowHiddenAccounts(value as Boolean)
            FilterType.IncomeExpenseComparisonBalanceArray -> {
                this.settings.setReportsIncomeExpenseComparisonCashFlow((value as List<*>).filterIsInstance<String>())
            }

            FilterType.IncomeExpenseComparisonCategory -> {
                this.settings.setReportsIncomeExpenseComparisonCategory((value as List<*>).filterIsInstance<String>())
            }

            FilterType.IncomeExpenseComparisonCleared -> if (value is Int) this.settings.setReportsIncomeExpenseComparisonClearedType(
                value
            ) else this.settings.setReportsIncomeExpenseComparisonClearedType(
                (value as List<*>)[0] as Int
            )

            FilterType.IncomeExpenseComparisonTransactionType -> {
                this.settings.setReportsIncomeExpenseComparisonTransactionType(
                    (value as List<*>).filterIsInstance<Int>()
                )
            }

            FilterType.IncomeExpenseComparisonClassType -> {
                this.settings.setReportsIncomeExpenseComparisonClassType((value as List<*>).filterIsInstance<String>())
            }

            FilterType.IncomeExpenseComparisonPayee -> {
                this.settings.setReportsIncomeExpenseComparisonPayee((value as List<*>).filterIsInstance<String>())
            }

            FilterType.DebtBalanceBalanceArray -> {
                this.settings.setDebtBalanceArray((value as List<*>).filterIsInstance<String>())
            }

            // Unlike the other single-choice filters, periodicity takes only a bare Int and has no
            // list form.
            FilterType.DebtBalancePeriodicity -> this.settings.setDebtBalancePeriodicity(value as Int)
            FilterType.DebtBalanceMergedData -> this.settings.setDebtBalanceShowMergedData(value as Boolean)
            FilterType.DebtBalanceHiddenAccounts -> this.settings.setDebtBalanceShowHiddenAccounts(value as Boolean)
        }
        // A single save after the when covers every branch, and it runs even for a value that
        // leaves the stored setting unchanged.
        this.settings.save()
    }


    /**
     * Builds the short summary shown beside a filter's name. List filters are summarized by
     * getDetailForArray. Cleared, group-by, export-type and periodicity filters map their stored
     * Int to a localized label. Boolean filters get an empty string.
     */
    private fun getDetailForFilterType(filterType: FilterType): String {
        when (filterType) {
            FilterType.CommonBalanceArray, FilterType.TransactionsBalanceArray, FilterType.CommonCategory, FilterType.CommonTransactionType, FilterType.CommonClassType, FilterType.CommonPayee, FilterType.ProjectedBalanceBalanceArray, FilterType.NetWorthBalanceArray, FilterType.PlannedTransactionsBalanceArray, FilterType.PlannedTransactionsCategory, FilterType.PlannedTransactionsTransactionType, FilterType.PlannedTransactionsClassType, FilterType.PlannedTransactionsPayee, FilterType.IncomeExpenseComparisonBalanceArray, FilterType.IncomeExpenseComparisonCategory, FilterType.IncomeExpenseComparisonTransactionType, FilterType.IncomeExpenseComparisonClassType, FilterType.IncomeExpenseComparisonPayee, FilterType.DebtBalanceBalanceArray -> return this.getDetailForArray(
                filterType
            )

            FilterType.CommonCleared, FilterType.PlannedTransactionsCleared, FilterType.IncomeExpenseComparisonCleared -> {
                // Starting from "" means a filter missed by the inner when matches none of 0, 1 or
                // 2, so the summary comes out empty.
                var value: Any? = ""
                when (filterType) {
                    FilterType.CommonCleared -> value = settings.reportsClearedType()
                    FilterType.PlannedTransactionsCleared -> value =
                        settings.reportsPlannedClearedType()

                    FilterType.IncomeExpenseComparisonCleared -> value =
                        settings.reportsIncomeExpenseComparisonClearedType()

                    else -> {}
                }
                // 0 means no cleared restriction and shows the "All" title, which is also the
                // default from defaultValueForFilter. 1 and 2 pick the two cleared labels, and any
                // other number shows "".
                if (value == 0) {
                    return applicationContext.getString(R.string.FiltrTypeAllTitle)
                } else if (value == 1) {
                    return applicationContext.getString(R.string.IsClearedCellTitle)
                } else {
                    return if (value == 2) applicationContext.getString(R.string.UnClearedCellTitle) else ""
                }
            }

            // Group-by values other than category, payee and class type show "".
            FilterType.IncomeExpenseGroupBy -> when (settings.reportsGroupBy()) {
                MPReportItem.ReportGroupByCategory -> return applicationContext.getApplicationContext()
                    .getString(R.string.CategoryTypeName)

                MPReportItem.ReportGroupByPayee -> return applicationContext.getString(R.string.PayeeTitle)
                MPReportItem.ReportGroupByClassType -> return applicationContext.getString(R.string.ClassTypeName)
                else -> return ""
            }

            // The label for the stored export type comes from MPExportManager rather than from a
            // local resource.
            FilterType.TransactionsExportType -> return MPExportManager.exportTypeName(settings.reportsExportType())
            // The stored periodicity 0, 1 or 2 picks one of three consecutive PeriodicityItem
            // strings. The default of 1 therefore shows PeriodicityItem_3, and any other number
            // shows "".
            FilterType.DebtBalancePeriodicity -> when (settings.debtBalancePeriodicity()) {
                0 -> return applicationContext.getString(R.string.PeriodicityItem_2)
                1 -> return applicationContext.getString(R.string.PeriodicityItem_3)
                2 -> return applicationContext.getString(R.string.PeriodicityItem_4)
                else -> return ""
            }

            else -> return ""
        }
    }

    /**
     * An empty selection reads as "All" and more than one as "Several". A single selection is
     * shown by name: the selected key is looked up among getObjectsForFilterType's objects by
     * primaryKey. The value from getValueForFilter is cast to Array<*>, so the filter's getter
     * must return an array for this to succeed.
     */
    private fun getDetailForArray(filterType: FilterType): String {
        val value = getValueForFilter(filterType)

        val values = value as Array<*>

        when (values.size) {
            0 -> return applicationContext.getString(R.string.FiltrTypeAllTitle)
            1 -> {
                val objects = getObjectsForFilterType(filterType)
                // String entries are already primary keys. An Int entry is a transaction-type
                // identifier, which is converted to its key, and the !! throws if the identifier
                // has no key.
                val key = if (values[0] is String) (values[0] as String) else MPTransactionType.primaryKeyForIdentifier(
                    values[0] as Int
                )!!
                val obj = objects?.firstOrNull { it.primaryKey == key }
                // A key that matches none of the listed objects gives an empty summary rather than
                // an error.
                return obj?.name ?: ""
            }

            else -> return applicationContext.getString(R.string.SeveralTitle)
        }
    }

    /**
     * Returns the candidate objects for a list filter: accounts, categories, transaction types,
     * class types or payees, with the same source shared by the Common, PlannedTransactions and
     * IncomeExpenseComparison variants. Scalar and Boolean filters get null.
     */
    fun getObjectsForFilterType(filterType: FilterType): List<MPGuideObject>? {
        when (filterType) {
            FilterType.CommonBalanceArray, FilterType.TransactionsBalanceArray, FilterType.ProjectedBalanceBalanceArray, FilterType.NetWorthBalanceArray, FilterType.PlannedTransactionsBalanceArray, FilterType.IncomeExpenseComparisonBalanceArray, FilterType.DebtBalanceBalanceArray -> return balanceLogic.balances as List<MPGuideObject>?
            FilterType.CommonCategory, FilterType.PlannedTransactionsCategory, FilterType.IncomeExpenseComparisonCategory -> return categoryInteractor.getObjects() as List<MPGuideObject>?
            FilterType.CommonTransactionType, FilterType.PlannedTransactionsTransactionType, FilterType.IncomeExpenseComparisonTransactionType -> return transactionTypeLogic.getObjects() as List<MPGuideObject>?
            FilterType.CommonClassType, FilterType.PlannedTransactionsClassType, FilterType.IncomeExpenseComparisonClassType -> return classTypeLogic.getObjects() as List<MPGuideObject>?
            FilterType.CommonPayee, FilterType.PlannedTransactionsPayee, FilterType.IncomeExpenseComparisonPayee -> return payeeLogic.getObjects() as List<MPGuideObject>?
            else -> return null
        }
    }

    /**
     * The when is an expression over FilterType with no else, so a new enum member fails to
     * compile until it has a title here. DebtBalanceBalanceArray gets the same title as the other
     * account lists, only in a branch of its own.
     */
    fun getNameForFilterType(filterType: FilterType): String {
        return when (filterType) {
            FilterType.CommonBalanceArray, FilterType.TransactionsBalanceArray, FilterType.ProjectedBalanceBalanceArray, FilterType.NetWorthBalanceArray, FilterType.PlannedTransactionsBalanceArray, FilterType.IncomeExpenseComparisonBalanceArray -> applicationContext.getString(R.string.CashFlowCellName)
            FilterType.CommonCategory, FilterType.PlannedTransactionsCategory, FilterType.IncomeExpenseComparisonCategory -> applicationContext.getString(R.string.CategoryTypeName)
            FilterType.CommonCleared, FilterType.PlannedTransactionsCleared, FilterType.IncomeExpenseComparisonCleared -> applicationContext.getString(R.string.ReportTransactionClearedCellName)
            FilterType.CommonTransactionType, FilterType.PlannedTransactionsTransactionType, FilterType.IncomeExpenseComparisonTransactionType -> applicationContext.getString(R.string.TransactionTypeName)
            FilterType.CommonClassType, FilterType.PlannedTransactionsClassType, FilterType.IncomeExpenseComparisonClassType -> applicationContext.getString(R.string.ClassTypeName)
            FilterType.CommonPayee, FilterType.PlannedTransactionsPayee, FilterType.IncomeExpenseComparisonPayee -> applicationContext.getString(R.string.PayeeTitle)
            FilterType.IncomeExpenseGroupBy -> applicationContext.getString(R.string.ReportGroup)
            FilterType.TransactionsExportType -> applicationContext.getString(R.string.ExportTypeTitle)
            FilterType.ProjectedBalanceMergedData, FilterType.DebtBalanceMergedData -> applicationContext.getString(R.string.MergeDataTitle)
            FilterType.CommonHiddenAccounts, FilterType.DebtBalanceHiddenAccounts -> applicationContext.getString(R.string.HiddenAccountsTitle)
            FilterType.DebtBalanceBalanceArray -> applicationContext.getString(R.string.CashFlowCellName)
            FilterType.DebtBalancePeriodicity -> applicationContext.getString(R.string.PeriodicityCellName)
        }
    }

    /**
     * Holds the neutral value for each filter: an empty array for list filters, meaning no
     * restriction, and 0 for the cleared, group-by and export-type choices. Periodicity defaults
     * to 1 and the Boolean toggles to false. DebtBalanceMergedData is the exception and defaults
     * to true.
     */
    private fun defaultValueForFilter(filterType: FilterType): Any {
        return when (filterType) {
            // Arrays rather than lists are returned so that, in isDefaultSettings, they compare by
            // content with the arrays that getValueForFilter builds.
            FilterType.CommonBalanceArray, FilterType.CommonCategory, FilterType.CommonClassType, FilterType.CommonPayee, FilterType.PlannedTransactionsBalanceArray, FilterType.PlannedTransactionsCategory, FilterType.PlannedTransactionsClassType, FilterType.PlannedTransactionsPayee, FilterType.IncomeExpenseComparisonBalanceArray, FilterType.IncomeExpenseComparisonCategory, FilterType.IncomeExpenseComparisonClassType, FilterType.IncomeExpenseComparisonPayee, FilterType.TransactionsBalanceArray, FilterType.DebtBalanceBalanceArray, FilterType.ProjectedBalanceBalanceArray, FilterType.NetWorthBalanceArray -> arrayOf<String>()
            FilterType.CommonCleared, FilterType.PlannedTransactionsCleared, FilterType.IncomeExpenseComparisonCleared -> 0
            FilterType.CommonTransactionType, FilterType.PlannedTransactionsTransactionType, FilterType.IncomeExpenseComparisonTransactionType -> arrayOf<Int>()
            FilterType.DebtBalancePeriodicity -> 1
            FilterType.IncomeExpenseGroupBy -> 0
            FilterType.TransactionsExportType -> 0
            FilterType.ProjectedBalanceMergedData -> false
            FilterType.DebtBalanceMergedData -> true
            FilterType.CommonHiddenAccounts, FilterType.DebtBalanceHiddenAccounts -> false
        }
    }

    /**
     * The when is exhaustive, so every FilterType must be readable here. The Common account,
     * category, class-type and payee lists are filtered through isObjectAvailable and returned as
     * arrays. Other filters return the stored setting as it is.
     */
    fun getValueForFilter(filterType: FilterType): Any {
        return when (filterType) {
            FilterType.CommonBalanceArray, FilterType.TransactionsBalanceArray ->
                settings.reportsCashFlow().filter { balanceLogic.isObjectAvailable(it) }.toTypedArray()

            FilterType.CommonCategory ->
                settings.reportsCategory().filter { categoryInteractor.isObjectAvailable(it) }
                    .toTypedArray()

            FilterType.CommonCleared ->
                settings.reportsClearedType()

            FilterType.CommonTransactionType ->
                settings.reportsTransactionType()

            FilterType.CommonClassType ->
                settings.reportsClassType().filter { classTypeLogic.isObjectAvailable(it) }
                    .toTypedArray()

            FilterType.CommonPayee ->
                settings.reportsPayee().filter { payeeLogic.isObjectAvailable(it) }.toTypedArray()

            FilterType.IncomeExpenseGroupBy ->
                settings.reportsGroupBy()

            FilterType.TransactionsExportType ->
                settings.reportsExportType()

            FilterType.ProjectedBalanceBalanceArray ->
                settings.futureBalanceArray()

            FilterType.NetWorthBalanceArray ->
                settings.netWorthBalanceArray()

            FilterType.PlannedTransactionsBalanceArray ->
                settings.reportsPlannedCashFlow()

            FilterType.PlannedTransactionsCategory ->
                settings.reportsPlannedCategory()

            FilterType.PlannedTransactionsCleared ->
                settings.reportsPlannedClearedType()

            FilterType.PlannedTransactionsTransactionType ->
                settings.reportsPlannedTransactionType()

            FilterType.PlannedTransactionsClassType ->
                settings.reportsPlannedClassType()

            FilterType.PlannedTransactionsPayee ->
                settings.reportsPlannedPayee()

            FilterType.ProjectedBalanceMergedData ->
                settings.futureBalanceShowMergedData()

            FilterType.CommonHiddenAccounts ->
                settings.reportsShowHiddenAccounts()

            FilterType.IncomeExpenseComparisonBalanceArray ->
                settings.reportsIncomeExpenseComparisonBalanceArray()

            FilterType.IncomeExpenseComparisonCategory ->
                settings.reportsIncomeExpenseComparisonCategory()

            FilterType.IncomeExpenseComparisonCleared ->
                settings.reportsIncomeExpenseComparisonClearedType()

            FilterType.IncomeExpenseComparisonTransactionType ->
                settings.reportsIncomeExpenseComparisonTransactionType()

            FilterType.IncomeExpenseComparisonClassType ->
                settings.reportsIncomeExpenseComparisonClassType()

            FilterType.IncomeExpenseComparisonPayee ->
                settings.reportsIncomeExpenseComparisonPayee()

            FilterType.DebtBalanceBalanceArray ->
                settings.debtBalanceArray()

            FilterType.DebtBalancePeriodicity ->
                settings.debtBalancePeriodicity()

            FilterType.DebtBalanceMergedData ->
                settings.debtBalanceShowMergedData()

            FilterType.DebtBalanceHiddenAccounts ->
                settings.debtBalanceHiddenAccounts()
        }
    }

    /**
     * Arrays.equals compares two arrays element by element, so two empty String arrays are equal,
     * where == on arrays would compare only references and return false. For any other pair of
     * values this falls back to ==.
     */
    private fun objectsEquals(obj1: Any?, obj2: Any?): Boolean {
        return if (obj1 is Array<*> && obj2 is Array<*>) {
            Arrays.equals(obj1, obj2)
        } else {
            obj1 == obj2
        }
    }

    /**
     * Identifies one stored filter setting. Names starting with Common are shared by several
     * reports, and the others belong to one report.
     */
    enum class FilterType {
        CommonBalanceArray,
        CommonCategory,
        CommonCleared,
        CommonTransactionType,
        CommonClassType,
        CommonPayee,

        IncomeExpenseGroupBy,
        TransactionsExportType,
        TransactionsBalanceArray,
        ProjectedBalanceBalanceArray,
        ProjectedBalanceMergedData,
        CommonHiddenAccounts,

        NetWorthBalanceArray,
        PlannedTransactionsBalanceArray,
        PlannedTransactionsCategory,
        PlannedTransactionsCleared,
        PlannedTransactionsTransactionType,
        PlannedTransactionsClassType,
        PlannedTransactionsPayee,

        DebtBalanceBalanceArray,
        DebtBalancePeriodicity,
        DebtBalanceMergedData,
        DebtBalanceHiddenAccounts,

        IncomeExpenseComparisonBalanceArray,
        IncomeExpenseComparisonCategory,
        IncomeExpenseComparisonCleared,
        IncomeExpenseComparisonTransactionType,
        IncomeExpenseComparisonClassType,
        IncomeExpenseComparisonPayee
    }

    /**
     * Identifies a report screen. It is the key into filtersOfReport.
     */
    enum class ReportType {
        IncomeExpense,
        CashFlow,
        ProjectedBalance,
        NetWorth,
        Transactions,
        PlannedTransactions,
        DebtBalance,
        IncomeExpenseComparison
    }

    /**
     * This is an inner class so it can call the manager's private getDetailForFilterType. name and
     * detail are computed once in init and do not follow later setting changes, while source keeps
     * the FilterType for passing back to the manager.
     */
    inner class MPFilterCategory(filterType: FilterType) {
        val name: String
        val detail: String
        val source: FilterType

        init {
            this.name = this@MPFilterManager.getNameForFilterType(filterType)
            this.detail = this@MPFilterManager.getDetailForFilterType(filterType)
            this.source = filterType
        }
    }
}
