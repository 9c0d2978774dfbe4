/*
 * Keeps per-account report and budget-period settings in a property-list dictionary, stored in one
 * file per account primary key under the app's files directory. On construction, readFile loads or
 * creates the plist, and then initBudgetPeriod moves the shared budgetPeriod so that it covers
 * today. Every later getter and setter goes through dictionary(), which needs that load to have
 * happened first. Getters fall back to defaults when a key is absent, and setters replace the
 * whole entry. Only some setters call save() or notifyObservers(), so other changes stay in memory
 * until a later save(); budget period changes are also announced as BudgetPeriodChanged through
 * the event emitter.
 */
package com.jaltenia.moneyproandroid.logic.settings

import android.content.Context

import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountBase
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity
import com.jaltenia.moneyproandroid.datamanager.plist.PArray
import com.jaltenia.moneyproandroid.datamanager.plist.PDict
import com.jaltenia.moneyproandroid.datamanager.plist.PList
import com.jaltenia.moneyproandroid.datamanager.plist.PValue
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.PeriodType

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.util.ArrayList
import java.util.Date

import javax.inject.Inject

/**
 * The constructor is private, so instances come only from Factory.create. Each instance reads the
 * file on its own, so two instances for the same account keep separate dictionaries and do not see
 * each other's unsaved changes.
 */
class MPAccountSettings private constructor(
    private val account: MPAccountBase,
    @ApplicationContext private val applicationContext: Context,
    private val eventEmitter: IEventEmitter,
    private val factoryPlist: PList.Factory,
    factoryBudgetPeriod: MPBudgetPeriod.Factory,
) : MPSettings() {

    companion object {
        object Events {
            var Update = "settings.Update"
        }
    }

    /**
     * Posted on the account settings channel. BudgetPeriodChanged is pushed only by
     * updatePeriodicityType and setPeriodStartDate, each time after save() has been called.
     */
    sealed class Event : MPEventBus.Event(MPEventBus.Channel.AccountSettingsChannel) {
        data object BudgetPeriodChanged : Event()
    }

    /**
     * Null until readFile runs in init. dictionary() force-unwraps it, so no accessor may run
     * before construction finishes.
     */
    private var settings: PList? = null

    /**
     * Created before the init block runs, because Kotlin runs property initializers and init
     * blocks in declaration order; initBudgetPeriod relies on it already existing.
     */
    val budgetPeriod: MPBudgetPeriod = factoryBudgetPeriod.create()

    init {
        // Must come before initBudgetPeriod, which reads the periodicity and begin date through
        // dictionary().
        readFile()
        initBudgetPeriod()
    }

    //<editor-fold desc="General period">
    fun periodBeginDate(): Date {
        // A missing key falls back to the start of the current month, computed on each call, so
        // the default moves with the calendar until a date is stored.
        val value = dictionary().get("PeriodBeginDate") as PValue?
        return if (value != null) value.dateValue() else MPDateUtils.startOfMonth(Date())
    }

    fun setPeriodBeginDate(value: Date?) {
        // Comparing with the getter means a date equal to the current default is never stored. For
        // example, with no saved begin date, passing the start of this month returns here and
        // leaves the key absent. A null value never equals the returned Date, so it always goes
        // on.
        if (value == periodBeginDate()) {
            return
        }
        // An explicit begin date first switches the reports period type to Custom. That call saves
        // and notifies on its own when the type actually changes, so a single call here can save
        // and notify twice.
        setReportsPeriodType(PeriodType.Custom.id)
        // The value starts with empty content and receives the date through setDate; every date
        // key in this class is written with this same tag.
        val pValue = PValue("", 4)
        pValue.setDate(value)
        dictionary().put("PeriodBeginDate", pValue)
        save()
        notifyObservers()
    }

    fun periodEndDate(): Date {
        // A missing key falls back to the end of the current month; as with the begin date,
        // equality with this default skips the write in the setter below.
        val value = dictionary().get("PeriodEndDate") as PValue?
        return if (value != null) value.dateValue() else MPDateUtils.endOfMonth(Date())
    }

    fun setPeriodEndDate(value: Date?) {
        if (value == periodEndDate()) {
            return
        }
        // As in setPeriodBeginDate, the type switch runs before the date is written, so observers
        // notified by it still see the old end date.
        setReportsPeriodType(PeriodType.Custom.id)
        val pValue = PValue("", 4)
        pValue.setDate(value)
        dictionary().put("PeriodEndDate", pValue)
        save()
        notifyObservers()
    }

    fun reportsPeriodType(): Int {
        // Falls back to PeriodType.Unknown.id when nothing has been stored.
        val value = dictionary().get("ReportsPeriodType") as PValue?
        return value?.intValue() ?: PeriodType.Unknown.id
    }

    fun setReportsPeriodType(type: Int) {
        // An unchanged type returns without saving or notifying, so repeated custom date edits do
        // not keep re-saving the type.
        if (type == reportsPeriodType()) {
            return
        }
        // Stored as text with tag 1, the tag the integer-array readers in this class require of
        // their elements.
        dictionary().put("ReportsPeriodType", PValue(type.toString(), 1))
        save()
        notifyObservers()
    }
    //</editor-fold>

    //<editor-fold desc="Reports">
    fun reportsCashFlow(): Array<String> {
        // Each element is cast to PValue, so a stored array holding anything else throws
        // ClassCastException. An absent key gives an empty array, not null.
        val pArray = dictionary().get("ReportsCashFlow") as PArray?
        if (pArray != null) {
            val array = ArrayList<String>()
            pArray.content.forEach {
                array.add((it as PValue).content)
            }
            return array.toTypedArray()
        }
        return arrayOf()
    }

    fun setReportsCashFlow(items: List<String>) {
        // Replaces the whole array, so an empty list stores an empty array instead of removing the
        // key. This setter notifies observers but does not save.
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item, 0))
        }
        dictionary().put("ReportsCashFlow", array)
        notifyObservers()
    }

    fun reportsTransactionType(): Array<Int> {
        // All-or-nothing read: every element must carry the tag 1 that the setter writes. One
        // element with another tag makes the whole result empty instead of being skipped, e.g.
        // stored [tag 1 "2", tag 0 "x"] returns [].
        val pArray = dictionary().get("ReportsTransactionType") as PArray?
        if (pArray != null) {
            val array = arrayOfNulls<Int>(pArray.content.size)
            pArray.content.forEachIndexed { index, it ->
                if ((it as PValue).type != 1) {
                    return arrayOf()
                }
                array[index] = (it as PValue).intValue()
            }
            // When the loop finishes, every slot has been filled, so filterNotNull only turns the
            // element type from Int? into Int.
            return array.filterNotNull().toTypedArray()
        }
        return arrayOf()
    }

    fun setReportsTransactionType(items: List<Int>) {
        // Each Int is written as its decimal text with tag 1, which is what reportsTransactionType
        // checks for on reading.
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item.toString(), 1))
        }
        dictionary().put("ReportsTransactionType", array)
        notifyObservers()
    }

    fun reportsCategory(): Array<String> {
        val pArray = dictionary().get("ReportsCategory") as PArray?
        if (pArray != null) {
            val array = ArrayList<String>()
            pArray.content.forEach {
                // Unlike reportsCashFlow, this read asserts non-null content, so an element with
                // null content throws NullPointerException.
                array.add((it as PValue).content!!)
            }
            return array.toTypedArray()
        }
        return arrayOf()
    }

    fun setReportsCategory(items: List<String>) {
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item, 0))
        }
        dictionary().put("ReportsCategory", array)
        notifyObservers()
    }

    fun reportsClassType(): Array<String> {
        val pArray = dictionary().get("ReportsClassType") as PArray?
        if (pArray != null) {
            val array = ArrayList<String>()
            pArray.content.forEach {
                array.add((it as PValue).content!!)
            }
            return array.toTypedArray()
        }
        return arrayOf()
    }

    fun setReportsClassType(items: List<String>) {
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item, 0))
        }
        dictionary().put("ReportsClassType", array)
        notifyObservers()
    }

    fun reportsPayee(): Array<String> {
        val pArray = dictionary().get("ReportsPayee") as PArray?
        if (pArray != null) {
            val array = ArrayList<String>()
            pArray.content.forEach {
                array.add((it as PValue).content!!)
            }
            return array.toTypedArray()
        }
        return arrayOf()
    }

    fun setReportsPayee(items: List<String>) {
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item, 0))
        }
        dictionary().put("ReportsPayee", array)
        notifyObservers()
    }

    fun reportsGroupBy(): Int {
        // The key is ReportsGroup, which setReportsGroupBy also writes. It yields 0 when unset.
        val value = dictionary().get("ReportsGroup") as PValue?
        return value?.intValue() ?: 0
    }

    fun setReportsExportType(value: Int) {
        // Notifies observers without saving; the file only changes on a later save().
        dictionary().put("ReportsExportType", PValue(value.toString(), 1))
        notifyObservers()
    }

    fun reportsExportType(): Int {
        val value = dictionary().get("ReportsExportType") as PValue?
        return value?.intValue() ?: 0
    }

    fun setReportsGroupBy(@MPReportItem.ReportGroup value: Int) {
        dictionary().put("ReportsGroup", PValue(value.toString(), 1))
        notifyObservers()
    }

    @MPReportItem.ReportCleared
    fun reportsClearedType(): Int {
        val value = dictionary().get("ReportsClearedType") as PValue?
        return value?.intValue() ?: 0
    }

    fun setReportsClearedType(@MPReportItem.ReportCleared value: Int) {
        dictionary().put("ReportsClearedType", PValue(value.toString(), 1))
        notifyObservers()
    }
    //</editor-fold>

    //<editor-fold desc="Reports: Future balance report">
    fun futureBalanceShowMergedData(): Boolean {
        // Defaults to false when the key is absent.
        val value = dictionary().get("FutureBalanceShowMergedData") as PValue?
        return value?.booleanValue() ?: false
    }

    fun setFutureBalanceShowMergedData(value: Boolean) {
        // The Boolean is stored as its text "true" or "false" with tag 3. It notifies observers
        // but does not save.
        dictionary().put(
            "FutureBalanceShowMergedData",
            PValue(value.toString(), 3)
        )
        notifyObservers()
    }

    fun reportsShowHiddenAccounts(): Boolean {
        // This key starts in lowercase, unlike most keys here. Renaming it would leave values
        // already in saved files unread.
        val value = dictionary().get("reportsShowHiddenAccounts") as PValue?
        return value?.booleanValue() ?: false
    }

    fun setReportsShowHiddenAccounts(value: Boolean) {
        dictionary().put(
            "reportsShowHiddenAccounts",
            PValue(value.toString(), 3)
        )
        notifyObservers()
    }

    fun futureBalanceArray(): Array<String> {
        // Same flat string list as the other report filters; the setter below replaces it
        // wholesale and notifies without saving.
        val pArray = dictionary().get("FutureBalanceArray") as PArray?
        if (pArray != null) {
            val array = ArrayList<String>()
            pArray.content.forEach {
                array.add((it as PValue).content!!)
            }
            return array.toTypedArray()
        }
        return arrayOf()
    }

    fun setFutureBalanceArray(items: List<String>) {
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item, 0))
        }
        dictionary().put("FutureBalanceArray", array)
        notifyObservers()
    }
    //</editor-fold>

    //<editor-fold desc="Reports: net worth balance report">
    fun netWorthBalanceArray(): Array<String> {
        // Lowercase key, like reportsShowHiddenAccounts; stored files depend on this exact
        // spelling.
        val pArray = dictionary().get("netWorthBalanceArray") as PArray?
        if (pArray != null) {
            val array = ArrayList<String>()
            pArray.content.forEach {
                array.add((it as PValue).content!!)
            }
            return array.toTypedArray()
        }
        return arrayOf()
    }

    fun setNetWorthBalanceArray(items: List<String>) {
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item, 0))
        }
        dictionary().put("netWorthBalanceArray", array)
        notifyObservers()
    }
    //</editor-fold>

    //<editor-fold desc="Reports: Cash flow report">
    fun periodPlannedBeginDate(): Date {
        // Defaults to the start of today, while the planned end defaults to now plus 30 days. An
        // unset range therefore runs from midnight today to the current time of day 30 days ahead.
        val value = dictionary().get("PeriodPlannedBeginDate") as PValue?
        return if (value != null) value.dateValue() else MPDateUtils.startOfDay(Date())
    }

    fun setPeriodPlannedBeginDate(value: Date) {
        // The planned cash-flow setters neither save nor notify, so observers are not told and the
        // file changes only at the next save().
        val pValue = PValue("", 4)
        pValue.setDate(value)
        dictionary().put("PeriodPlannedBeginDate", pValue)
    }

    fun periodPlannedEndDate(): Date {
        val value = dictionary().get("PeriodPlannedEndDate") as PValue?
        return if (value != null) value.dateValue() else MPDateUtils.getDateByAddingDays(Date(), 30)
    }

    fun setPeriodPlannedEndDate(value: Date) {
        val pValue = PValue("", 4)
        pValue.setDate(value)
        dictionary().put("PeriodPlannedEndDate", pValue)
    }

    fun reportsPlannedCashFlow(): Array<String> {
        val pArray = dictionary().get("ReportsPlannedCashFlow") as PArray?
        if (pArray != null) {
            val array = ArrayList<String>()
            pArray.content.forEach {
                array.add((it as PValue).content!!)
            }
            return array.toTypedArray()
        }
        return arrayOf()
    }

    fun setReportsPlannedCashFlow(items: List<String>) {
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item, 0))
        }
        dictionary().put("ReportsPlannedCashFlow", array)
    }

    fun reportsPlannedCategory(): Array<String> {
        val pArray = dictionary().get("ReportsPlannedCategory") as PArray?
        if (pArray != null) {
            val array = ArrayList<String>()
            pArray.content.forEach {
                array.add((it as PValue).content!!)
            }
            return array.toTypedArray()
        }
        return arrayOf()
    }

    fun setReportsPlannedCategory(items: List<String>) {
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item, 0))
        }
        dictionary().put("ReportsPlannedCategory", array)
    }

    @MPReportItem.ReportCleared
    fun reportsPlannedClearedType(): Int {
        val value = dictionary().get("ReportsPlannedClearedType") as PValue?
        return value?.intValue() ?: 0
    }

    fun setReportsPlannedClearedType(@MPReportItem.ReportCleared value: Int) {
        dictionary().put("ReportsPlannedClearedType", PValue(value.toString(), 1))
    }

    fun reportsPlannedTransactionType(): Array<Int> {
        // Same all-or-nothing rule as reportsTransactionType: one element whose tag is not 1
        // empties the result.
        val pArray = dictionary().get("ReportsPlannedTransactionType") as PArray?
        if (pArray != null) {
            val array = arrayOfNulls<Int>(pArray.content.size)
            pArray.content.forEachIndexed { index, it ->
                if ((it as PValue).type != 1) {
                    return arrayOf()
                }
                array[index] = (it as PValue).intValue()
            }
            return array.filterNotNull().toTypedArray()
        }
        return arrayOf()
    }

    fun setReportsPlannedTransactionType(items: List<Int>) {
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item.toString(), 1))
        }
        dictionary().put("ReportsPlannedTransactionType", array)
    }

    fun reportsPlannedClassType(): Array<String> {
        val pArray = dictionary().get("ReportsPlannedClassType") as PArray?
        if (pArray != null) {
            val array = ArrayList<String>()
            pArray.content.forEach {
                array.add((it as PValue).content!!)
            }
            return array.toTypedArray()
        }
        return arrayOf()
    }

    fun setReportsPlannedClassType(items: List<String>) {
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item, 0))
        }
        dictionary().put("ReportsPlannedClassType", array)
    }

    fun reportsPlannedPayee(): Array<String> {
        val pArray = dictionary().get("ReportsPlannedPayee") as PArray?
        if (pArray != null) {
            val array = ArrayList<String>()
            pArray.content.forEach {
                array.add((it as PValue).content!!)
            }
            return array.toTypedArray()
        }
        return arrayOf()
    }

    fun setReportsPlannedPayee(items: List<String>) {
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item, 0))
        }
        dictionary().put("ReportsPlannedPayee", array)
    }
    //</editor-fold>

    //<editor-fold desc="Reports: Debt Balance report">
    fun setPeriodDebtBalanceBeginDate(value: Date?) {
        // The debt balance setters only change the in-memory dictionary, without notifying or
        // saving; callers must call save() to persist them.
        val pValue = PValue("", 4)
        pValue.setDate(value)
        dictionary().put("PeriodDebtBalanceBeginDate", pValue)
    }

    fun debtBalanceHiddenAccounts(): Boolean {
        // Reads DebtBalanceShowHiddenAccounts, the same key setDebtBalanceShowHiddenAccounts
        // writes. It is false when unset.
        val value = dictionary().get("DebtBalanceShowHiddenAccounts") as PValue?
        return value?.booleanValue() ?: false
    }

    fun setDebtBalanceShowHiddenAccounts(value: Boolean) {
        dictionary().put(
            "DebtBalanceShowHiddenAccounts",
            PValue(value.toString(), 3)
        )
    }

    fun periodDebtBalanceBeginDate(): Date {
        val value = dictionary().get("PeriodDebtBalanceBeginDate") as PValue?
        return if (value != null) value.dateValue() else MPDateUtils.startOfDay(Date())
    }

    fun debtBalancePeriodicity(): Int {
        // Falls back to 1 when unset, unlike most integer settings here, which fall back to 0.
        val value = dictionary().get("DebtBalancePeriodicity") as PValue?
        return value?.intValue() ?: 1
    }

    fun setDebtBalancePeriodicity(value: Int) {
        dictionary().put("DebtBalancePeriodicity", PValue(value.toString(), 1))
    }

    fun setPeriodDebtBalanceEndDate(value: Date?) {
        val pValue = PValue("", 4)
        pValue.setDate(value)
        dictionary().put("PeriodDebtBalanceEndDate", pValue)
    }

    fun setPeriodTypeDebtBalance(value: Int) {
        dictionary().put("PeriodTypeDebtBalance", PValue(value.toString(), 1))
    }

    fun periodTypeDebtBalance(): Int {
        // Falls back to 3 when unset.
        val value = dictionary().get("PeriodTypeDebtBalance") as PValue?
        return value?.intValue() ?: 3
    }

    fun debtBalanceArray(): Array<String> {
        val pArray = dictionary().get("DebtBalanceArray") as PArray?
        if (pArray != null) {
            val array = ArrayList<String>()
            pArray.content.forEach {
                array.add((it as PValue).content!!)
            }
            return array.toTypedArray()
        }
        return arrayOf()
    }

    fun setDebtBalanceArray(items: List<String>) {
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item, 0))
        }
        dictionary().put("DebtBalanceArray", array)
    }

    fun debtBalanceShowMergedData(): Boolean {
        val value = dictionary().get("DebtBalanceShowMergedData") as PValue?
        return value?.booleanValue() ?: false
    }

    fun setDebtBalanceShowMergedData(value: Boolean) {
        dictionary().put(
            "DebtBalanceShowMergedData",
            PValue(value.toString(), 3)
        )
    }

    fun periodDebtBalanceEndDate(): Date {
        // Like the planned end date, this defaults to the current instant plus 30 days.
        val value = dictionary().get("PeriodDebtBalanceEndDate") as PValue?
        return if (value != null) value.dateValue() else MPDateUtils.getDateByAddingDays(Date(), 30)
    }
    //</editor-fold>

    //<editor-fold desc="Reports: Income Expense Comparison report">
    fun setReportsIncomeExpenseComparisonCategory(items: List<String>) {
        // The income/expense comparison setters notify observers but do not save.
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item, 0))
        }
        dictionary().put("ReportsIncomeExpenseComparisonCategory", array)
        notifyObservers()
    }

    @MPReportItem.ReportCleared
    fun reportsIncomeExpenseComparisonClearedType(): Int {
        val value = dictionary().get("ReportsIncomeExpenseComparisonClearedType") as PValue?
        return value?.intValue() ?: 0
    }

    fun periodIncomeExpenseComparisonBeginDate(): Date {
        val value = dictionary().get("PeriodIncomeExpenseComparisonBeginDate") as PValue?
        return if (value != null) value.dateValue() else MPDateUtils.startOfDay(Date())
    }

    fun periodIncomeExpenseComparisonEndDate(): Date {
        val value = dictionary().get("PeriodIncomeExpenseComparisonEndDate") as PValue?
        return if (value != null) value.dateValue() else MPDateUtils.getDateByAddingDays(Date(), 30)
    }

    fun reportsIncomeExpenseComparisonBalanceArray(): Array<String> {
        // Reads the ReportsIncomeExpenseComparisonCashFlow key, which
        // setReportsIncomeExpenseComparisonCashFlow writes, despite this getter's BalanceArray
        // name.
        val pArray = dictionary().get("ReportsIncomeExpenseComparisonCashFlow") as PArray?
        if (pArray != null) {
            val array = ArrayList<String>()
            pArray.content.forEach {
                array.add((it as PValue).content!!)
            }
            return array.toTypedArray()
        }
        return arrayOf()
    }

    fun setReportsIncomeExpenseComparisonCashFlow(items: List<String>) {
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item, 0))
        }
        dictionary().put("ReportsIncomeExpenseComparisonCashFlow", array)
        notifyObservers()
    }

    fun reportsIncomeExpenseComparisonCategory(): Array<String> {
        val pArray = dictionary().get("ReportsIncomeExpenseComparisonCategory") as PArray?
        if (pArray != null) {
            val array = ArrayList<String>()
            pArray.content.forEach {
                array.add((it as PValue).content!!)
            }
            return array.toTypedArray()
        }
        return arrayOf()
    }

    fun setReportsIncomeExpenseComparisonClearedType(@MPReportItem.ReportCleared value: Int) {
        dictionary().put(
            "ReportsIncomeExpenseComparisonClearedType",
            PValue(value.toString(), 1)
        )
        notifyObservers()
    }

    fun reportsIncomeExpenseComparisonTransactionType(): Array<Int> {
        // Same all-or-nothing tag check as reportsTransactionType.
        val pArray = dictionary().get("ReportsIncomeExpenseComparisonTransactionType") as PArray?
        if (pArray != null) {
            val array = arrayOfNulls<Int>(pArray.content.size)
            pArray.content.forEachIndexed { index, it ->
                if ((it as PValue).type != 1) {
                    return arrayOf()
                }
                array[index] = (it as PValue).intValue()
            }
            return array.filterNotNull().toTypedArray()
        }
        return arrayOf()
    }

    fun setReportsIncomeExpenseComparisonTransactionType(items: List<Int>) {
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item.toString(), 1))
        }
        dictionary().put("ReportsIncomeExpenseComparisonTransactionType", array)
        notifyObservers()
    }

    fun reportsIncomeExpenseComparisonClassType(): Array<String> {
        val pArray = dictionary().get("ReportsIncomeExpenseComparisonClassType") as PArray?
        if (pArray != null) {
            val array = ArrayList<String>()
            pArray.content.forEach {
                array.add((it as PValue).content!!)
            }
            return array.toTypedArray()
        }
        return arrayOf()
    }

    fun setReportsIncomeExpenseComparisonClassType(items: List<String>) {
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item, 0))
        }
        dictionary().put("ReportsIncomeExpenseComparisonClassType", array)
        notifyObservers()
    }

    fun reportsIncomeExpenseComparisonPayee(): Array<String> {
        val pArray = dictionary().get("ReportsIncomeExpenseComparisonPayee") as PArray?
        if (pArray != null) {
            val array = ArrayList<String>()
            pArray.content.forEach {
                array.add((it as PValue).content!!)
            }
            return array.toTypedArray()
        }
        return arrayOf()
    }

    fun setReportsIncomeExpenseComparisonPayee(items: List<String>) {
        val array = PArray()
        items.forEach { item ->
            array.add(PValue(item, 0))
        }
        dictionary().put("ReportsIncomeExpenseComparisonPayee", array)
        notifyObservers()
    }

    fun setReportsIncomeExpenseComparisonType(type: Int) {
        // This key has no Reports prefix, and the getter below reads the same unprefixed key.
        dictionary().put("IncomeExpenseComparisonType", PValue(type.toString(), 1))
        notifyObservers()
    }

    fun reportsIncomeExpenseComparisonType(): Int {
        val value = dictionary().get("IncomeExpenseComparisonType") as PValue?
        return value?.intValue() ?: 0
    }

    fun setPeriodIncomeExpenseComparisonBeginDate(value: Date?) {
        val pValue = PValue("", 4)
        pValue.setDate(value)
        dictionary().put("PeriodIncomeExpenseComparisonBeginDate", pValue)
        notifyObservers()
    }

    fun setPeriodIncomeExpenseComparisonEndDate(value: Date?) {
        val pValue = PValue("", 4)
        pValue.setDate(value)
        dictionary().put("PeriodIncomeExpenseComparisonEndDate", pValue)
        notifyObservers()
    }

    //</editor-fold>

    //<editor-fold desc="Budget Period">
    private fun initBudgetPeriod() {
        // Today is taken once, so the loop compares against a fixed instant.
        val today = MPDateUtils.today()

        budgetPeriod.periodicityType = periodicityType()
        // The stored begin date is truncated to the start of its day before alignment.
        budgetPeriod.startDate = MPDateUtils.startOfDay(budgetPeriodBeginDate())

        // The direction is picked once: backward when today is before the start, forward
        // otherwise, and the loop then steps only that way. If each step moves one month, a period
        // stored as starting 1 January, with today 15 March, steps +1 twice. The aligned start is
        // not written back here.
        val direction = if (today.time < budgetPeriod.startDate.time) {
            -1
        } else {
            1
        }

        // Step the period until it contains today
        while (today.time < budgetPeriod.startDate.time || today.time > budgetPeriod.endDate.time) {
            budgetPeriod.addPeriods(direction)
        }
    }

    fun updatePeriodicityType(type: Int) {
        // The type is read back from budgetPeriod after it is assigned, so whatever budgetPeriod
        // holds is what gets stored, together with its current start date. Both entries are in the
        // dictionary before save(), and the event is pushed only after that.
        budgetPeriod.periodicityType = type
        setPeriodicityType(budgetPeriod.periodicityType)
        setBudgetPeriodBeginDate(budgetPeriod.startDate)
        save()
        eventEmitter.pushEvent(Event.BudgetPeriodChanged)
    }

    fun setPeriodStartDate(date: Date) {
        // The date is stored as given, without startOfDay; initBudgetPeriod truncates it on the
        // next construction.
        budgetPeriod.startDate = date
        setBudgetPeriodBeginDate(date)
        save()
        eventEmitter.pushEvent(Event.BudgetPeriodChanged)
    }

    fun periodicityType(): Int {
        // Stored under the key budgetPeriod, and 4 when unset.
        val value = dictionary().get("budgetPeriod") as PValue?
        return value?.intValue() ?: 4
    }

    private fun setPeriodicityType(value: Int) {
        val pValue = PValue("", 1)
        pValue.content = value.toString()
        dictionary().put("budgetPeriod", pValue)
        // Notifies observers but does not save; updatePeriodicityType calls save() afterwards.
        notifyObservers()
    }

    fun fetchPeriodicity(): MPPeriodicity {
        val periodicity = MPPeriodicity()
        // A nested Periodicity dictionary takes priority over the top-level key. Its
        // PeriodicityCustom number counts as true for any value above 0.
        val dict = dictionary().get("Periodicity") as PDict?

        if (dict != null) {
            periodicity.periodicityType = dict.getValue("PeriodicityType").intValue()
            periodicity.isCustom = dict.getValue("PeriodicityCustom").intValue() > 0
            periodicity.count = dict.getValue("PeriodicityCount").intValue()
            return periodicity
        }

        // Fall back to a top-level periodicity type value
        val value = dictionary().getValue("PeriodicityType") as PValue?

        when (val intValue = value?.intValue()) {
            // No stored top-level type means per month.
            null -> {
                periodicity.periodicityType = MPPeriodicity.PeriodicityTypePerMonth
            }
            // Both 0 and 1 map to the per-week constant. Any other number is used as it is, so a
            // stored 5 stays 5.
            0, 1 -> {
                periodicity.periodicityType = MPPeriodicity.PeriodicityTypePerWeek
            }
            else -> {
                periodicity.periodicityType = intValue
            }
        }

        return periodicity
    }

    private fun budgetPeriodBeginDate(): Date? {
        // Private: only initBudgetPeriod reads it, and only updatePeriodicityType and
        // setPeriodStartDate write it through the setter below. It falls back to the start of the
        // current month.
        val value = dictionary().get("budgetPeriodBeginDate") as PValue?
        return if (value != null) value.dateValue() else MPDateUtils.startOfMonth(Date())
    }

    private fun setBudgetPeriodBeginDate(value: Date) {
        val pValue = PValue("", 4)
        pValue.setDate(value)

        dictionary().put("budgetPeriodBeginDate", pValue)
    }

    fun setBudgetShowType(type: Int) {
        // Stored with tag 1 but neither saved nor notified; it reaches the file only on the next
        // save().
        val pValue = PValue("", 1)
        pValue.content = type.toString()
        dictionary().put("budgetShowType", pValue)
    }

    fun budgetShowType(): Int {
        val value = dictionary().get("budgetShowType") as PValue?
        return value?.intValue() ?: 0
    }
    //</editor-fold>

    fun save() {
        // readFile assigns settings on every path, so after construction this always calls the
        // plist's save.
        settings?.save()
    }

    private fun settingsFile(): File {
        val filesDir: File = applicationContext.filesDir
        // The account's primary key names a dot-prefixed folder under filesDir, so each account
        // has its own file; key 42, for example, gives .42/SettingsData.plist there.
        return File(filesDir, ".${account.primaryKey}/SettingsData.plist")
    }

    private fun readFile() {
        val file = settingsFile()
        // An existing file is parsed, and a parse with no root gets an empty dictionary so that
        // the cast in dictionary() has a dictionary to return.
        if (file.exists()) {
            settings = factoryPlist.create(file.path)
            if (settings!!.root == null) {
                settings!!.root = PDict()
            }
        } else {
            // For a missing file, a new plist is given only the target path; nothing is written to
            // disk until save() is called.
            settings = factoryPlist.create().setFilePath(file.path)
        }
    }

    private fun dictionary(): PDict {
        // Throws if called before readFile has assigned settings, or if the root is not a
        // dictionary.
        return settings!!.root as PDict
    }

    /**
     * Hilt injects the shared dependencies once. create then binds them to one account, so callers
     * supply only the account, and each call builds a new instance that reads the file again.
     */
    class Factory @Inject constructor(
        @ApplicationContext private val applicationContext: Context,
        private val eventEmitter: IEventEmitter,
        private val factoryPList: PList.Factory,
        private val factoryBudgetPeriod: MPBudgetPeriod.Factory,
    ) {

        fun create(account: MPAccountBase): MPAccountSettings {
            return MPAccountSettings(
                account,
                applicationContext,
                eventEmitter,
                factoryPList,
                factoryBudgetPeriod,
            )
        }
    }
}
