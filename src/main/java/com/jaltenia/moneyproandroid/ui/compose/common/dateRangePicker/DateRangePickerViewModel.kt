/*
 * Backs a date range picker. It holds the shown start and end dates as Compose state, opens start
 * and end date pickers and a list dialog of preset periods, and writes every choice through
 * abstract save hooks that subclasses map to storage. update reads back the stored period type and
 * dates, and it runs at construction and whenever account settings notify their observers. Picking
 * a single date switches the type to custom and moves the other bound when needed, so start never
 * lies after end. Period types are plain Int codes marked with the PeriodType annotation.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.ListDialogModel

import dagger.hilt.android.qualifiers.ApplicationContext

import java.text.DateFormat
import java.util.Date

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention

abstract class DateRangePickerViewModel(
    @ApplicationContext private val applicationContext: Context,
    protected val accountSettings: MPAccountSettings,
    customPeriods: Array<Int>
) : ViewModel() {
    /**
     * These codes are not in calendar order. Subclasses save them through savePeriodType, so a
     * renumbered code would give stored values a different meaning.
     */
    companion object {
        @Retention(AnnotationRetention.RUNTIME)
        @Target(
            AnnotationTarget.VALUE_PARAMETER,
            AnnotationTarget.TYPE,
            AnnotationTarget.LOCAL_VARIABLE)
        annotation class PeriodType
        const val PeriodTypeUnknown = -1
        const val PeriodTypeCustom = 0

        const val PeriodTypeThisMonth = 1
        const val PeriodTypeLastMonth = 2
        const val PeriodTypeThisMonthAtCurrentDay = 11
        const val PeriodTypeNextMonth = 12
        const val PeriodTypeThisYear = 3
        const val PeriodTypeLastYear = 4
        const val PeriodTypeThisYearAtCurrentDay = 13
        const val PeriodTypeNextYear = 14
        const val PeriodTypeAll = 15
        const val PeriodTypeLast7Days = 5
        const val PeriodTypeLast30Days = 6
        const val PeriodTypeLast90Days = 7
        const val PeriodTypeNext7Days = 8
        const val PeriodTypeNext30Days = 9
        const val PeriodTypeNext90Days = 10
    }

    /**
     * Only update assigns these two, so the shown range changes when update runs and not when a
     * save hook is called.
     */
    var startDate by mutableStateOf(Date())
        private set
    var endDate by mutableStateOf(Date())
        private set

    /**
     * These are optional bounds for the All period, used in place of the stored dates when they
     * are non-null.
     */
    private var calculatedBeginDateForAllPeriodType: Date? = null
    private var calculatedEndDateForAllPeriodType: Date? = null


    /**
     * This is formatted on each read in the default locale's medium date style, so it always
     * follows the current startDate state.
     */
    val startDateFormatted: String
        get() = DateFormat.getDateInstance(DateFormat.MEDIUM).format(startDate)

    val endDateFormatted: String
        get() =  DateFormat.getDateInstance(DateFormat.MEDIUM).format(endDate)

    /**
     * The UI shows the picker while this flag is set. onStartDateSelected clears the flag again,
     * even when the picker returns null.
     */
    fun onStartDateClick() {
        showStartDatePicker = true
    }

    fun onEndDateClick() {
        showEndDatePicker = true
    }

    fun onMoreClick() {
        customPeriodDialogModel.show()
    }

    /**
     * A null date only hides the picker and leaves the period and dates as they are. Otherwise the
     * type becomes custom and the start snaps to the start of its day. For a range from the 5th to
     * the 10th, picking the 12th saves 12th 00:00 as start and also moves the end to the end of
     * the 12th. The check compares against the shown endDate, not the stored one.
     */
    fun onStartDateSelected(date: Date?) {
        showStartDatePicker = false
        date?.let {
            savePeriodType(PeriodTypeCustom)
            val newBeginDate = MPDateUtils.startOfDay(date)!!
            saveBeginDate(newBeginDate)
            if (newBeginDate.after(endDate)) {
                saveEndDate(MPDateUtils.endOfDay(newBeginDate))
            }
        }
    }

    /**
     * This mirrors onStartDateSelected. With a start on the 5th, picking the 3rd saves the end of
     * the 3rd as the end and also moves the start to the start of the 3rd.
     */
    fun onEndDateSelected(date: Date?) {
        showEndDatePicker = false
        date?.let {
            savePeriodType(PeriodTypeCustom)
            val newEndDate = MPDateUtils.endOfDay(date)!!
            saveEndDate(newEndDate)
            if (newEndDate.before(startDate)) {
                saveBeginDate(MPDateUtils.startOfDay(newEndDate))
            }
        }
    }

    var showStartDatePicker by mutableStateOf(false)
        private set

    var showEndDatePicker by mutableStateOf(false)
        private set

    /**
     * Dialog rows are titles built at construction in customPeriods order, so the selected index
     * maps straight back to its period type. Each choice saves the type, then the computed start,
     * then the computed end.
     */
    val customPeriodDialogModel: ListDialogModel = ListDialogModel(
        items = customPeriods.map { titleForPeriodType(it) }.toTypedArray(),
        onSelect = {
            val periodType = customPeriods[it]

            savePeriodType(periodType)

            val startDate = startDateForPeriodType(periodType)
            saveBeginDate(startDate)
            val endDate = endDateForPeriodType(periodType)
            saveEndDate(endDate)

        }
    )

    /**
     * This block runs after the properties above are set up. It calls the abstract read hooks
     * before any subclass constructor body runs, so overrides must not rely on subclass fields.
     */
    init {
        update()
        accountSettings.addObserver {
            update()
        }
    }

    /**
     * Custom and unknown types keep the stored dates. Named periods are recomputed from today, so
     * "this month" follows the calendar instead of the date it was picked on. All keeps the stored
     * dates too while no bounds have been calculated for it.
     */
    private fun update() {
        val customPeriodType = periodType()
        if (customPeriodType in listOf(
            PeriodTypeCustom,
            PeriodTypeUnknown)) {
            startDate = beginDate()
            endDate = endDate()
        } else {
            startDate = startDateForPeriodType(customPeriodType)
            endDate = endDateForPeriodType(customPeriodType)
        }

    }

    /**
     * Titles come from app string resources. A type without a branch here throws, and that
     * includes an entry in customPeriods at construction.
     */
    private fun titleForPeriodType(@PeriodType type: Int): String {
        return when (type) {
            PeriodTypeLastMonth -> applicationContext.getString(R.string.PeriodLastMonth)
            PeriodTypeThisMonth -> applicationContext.getString(R.string.PeriodThisMonth)
            PeriodTypeNextMonth -> applicationContext.getString(R.string.PeriodNextMonth)
            PeriodTypeThisYear -> applicationContext.getString(R.string.PeriodThisYear)
            PeriodTypeNextYear -> applicationContext.getString(R.string.PeriodNextYear)
            PeriodTypeLastYear -> applicationContext.getString(R.string.PeriodLastYear)
            PeriodTypeAll -> applicationContext.getString(R.string.FiltrTypeAllTitle)

            PeriodTypeLast7Days -> applicationContext.getString(R.string.PeriodLast7Days)
            PeriodTypeLast30Days -> applicationContext.getString(R.string.PeriodLast30Days)
            PeriodTypeLast90Days -> applicationContext.getString(R.string.PeriodLast90Days)
            PeriodTypeNext7Days -> applicationContext.getString(R.string.PeriodNext7Days)
            PeriodTypeNext30Days -> applicationContext.getString(R.string.PeriodNext30Days)
            PeriodTypeNext90Days -> applicationContext.getString(R.string.PeriodNext90Days)
            PeriodTypeCustom -> applicationContext.getString(R.string.CustomPeriodTitle)
            else -> throw Exception("No title for type ($type)")
        }
    }

    /**
     * Rolling ranges count today as one of their days. With today on the 10th, Last7Days starts on
     * the 10th minus 6, the 4th. Next7Days starts today. LastMonth is the start of this month
     * moved back one month.
     */
    private fun startDateForPeriodType(@PeriodType type: Int): Date {
        return when (type) {
            PeriodTypeThisMonth -> MPDateUtils.startOfMonth(MPDateUtils.today())
            PeriodTypeLastMonth -> MPDateUtils.getDateByAddingMonths(MPDateUtils.startOfMonth(MPDateUtils.today()), -1)
            PeriodTypeThisYear -> MPDateUtils.startOfYear(MPDateUtils.today())
            PeriodTypeLastYear -> MPDateUtils.startOfYear(MPDateUtils.getDateByAddingYears(MPDateUtils.today(), -1))

            PeriodTypeLast7Days -> {
                MPDateUtils.getDateByAddingDays(MPDateUtils.today(), -(7 - 1))
            }

            PeriodTypeLast30Days -> {
                MPDateUtils.getDateByAddingDays(MPDateUtils.today(), -(30 - 1))
            }

            PeriodTypeLast90Days -> {
                MPDateUtils.getDateByAddingDays(MPDateUtils.today(), -(90 - 1))
            }
            PeriodTypeNext7Days, PeriodTypeNext30Days, PeriodTypeNext90Days -> MPDateUtils.today()
            PeriodTypeNextMonth -> MPDateUtils.startOfMonth(MPDateUtils.getDateByAddingMonths(MPDateUtils.today(), 1))
            PeriodTypeNextYear -> MPDateUtils.startOfYear(MPDateUtils.getDateByAddingYears(MPDateUtils.today(), 1))
            // All uses the calculated begin bound when one is set, otherwise the stored begin
            // date.
            PeriodTypeAll -> calculatedBeginDateForAllPeriodType ?: beginDate()

            else -> throw  Exception("No start date for type ($type)")
        }
    }

    /**
     * Ends fall at the end of a day, month or year, so the last day is fully included. With today
     * on the 10th, Next7Days ends at the end of the 10th plus 6 days, the end of the 16th.
     */
    private fun endDateForPeriodType(@PeriodType type: Int): Date {
        return when (type) {
            PeriodTypeThisMonth -> MPDateUtils.endOfMonth(MPDateUtils.today())
            PeriodTypeLastMonth -> MPDateUtils.endOfMonth(MPDateUtils.getDateByAddingMonths(MPDateUtils.today(), -1))
            PeriodTypeThisYear -> MPDateUtils.endOfYear(MPDateUtils.today())
            PeriodTypeLastYear -> MPDateUtils.endOfYear(MPDateUtils.getDateByAddingYears(MPDateUtils.today(), -1))
            PeriodTypeLast7Days, PeriodTypeLast30Days, PeriodTypeLast90Days -> MPDateUtils.endOfDay(MPDateUtils.today())

            PeriodTypeNext7Days -> {
                MPDateUtils.getDateByAddingDays(MPDateUtils.endOfDay(MPDateUtils.today()),7 - 1)
            }

            PeriodTypeNext30Days -> {
                MPDateUtils.getDateByAddingDays(MPDateUtils.endOfDay(MPDateUtils.today()),30 - 1)
            }

            PeriodTypeNext90Days -> {
                MPDateUtils.getDateByAddingDays(MPDateUtils.endOfDay(MPDateUtils.today()),90 - 1)
            }

            PeriodTypeNextMonth -> MPDateUtils.endOfMonth(MPDateUtils.getDateByAddingMonths(MPDateUtils.today(), 1))
            PeriodTypeNextYear -> MPDateUtils.endOfYear(MPDateUtils.getDateByAddingYears(MPDateUtils.today(), 1))
            PeriodTypeAll -> calculatedEndDateForAllPeriodType ?: endDate()

            else -> throw  Exception("No start date for type ($type)")
        }
    }

    /**
     * The dialog calls these hooks in the order type, begin, end. The read hooks below feed
     * update.
     */
    protected abstract fun savePeriodType(@PeriodType type: Int)
    protected abstract fun saveBeginDate(date: Date)
    protected abstract fun saveEndDate(date: Date)

    /**
     * The return value is expected to be one of the PeriodType codes. Custom and Unknown keep the
     * stored dates.
     */
    abstract fun periodType(): @PeriodType Int

    abstract fun beginDate(): Date

    abstract fun endDate(): Date
}
