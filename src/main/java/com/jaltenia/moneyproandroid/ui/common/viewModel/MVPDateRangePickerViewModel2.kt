/*
 * Holds a start/end date pair and the quick-period options for a date range picker cell. The two
 * date setters adjust each other so that the start does not end up after the end. datePickerType
 * decides which periods are offered and what min/max limits each date picker gets. selectPeriod
 * turns the index of a chosen option into concrete dates using MPDateUtils. The names list follows
 * the same order as the periods list, so an index chosen from the names can be passed straight to
 * selectPeriod as long as datePickerType has not changed in between.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.content.Context
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.ui.common.view.MPDateRangePicker
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date

class MVPDateRangePickerViewModel2(
    @ApplicationContext private val applicationContext: Context
) : MVPBaseCellViewModel() {
    /**
     * If the new start is later than endDate, end is moved to the end of the new start's day. For
     * example, with end on 10 March, setting start to 12 March 10:00 moves end to the end of 12
     * March. The moved end is not before start, so the endDate setter does not push back.
     */
    var startDate: Date = Date()
        set(value) {
            field = value

            if (value.time > endDate.time) {
                endDate = MPDateUtils.endOfDay(startDate)
            }
        }

    /**
     * Mirror of the startDate setter: an end earlier than startDate pulls start to the start of
     * the end's day. That value is not after end, so the two setters do not loop.
     */
    var endDate: Date = Date()
        set(value) {
            field = value

            if (value.time < startDate.time) {
                startDate = MPDateUtils.startOfDay(endDate)
            }
        }

    /**
     * Changing the type changes both the period list and the picker limits, so any index taken
     * from the old list no longer matches.
     */
    var datePickerType = MPDateRangePicker.Companion.Type.NORMAL

    private var periodItems: Array<MPDateRangePicker.Companion.Period> = arrayOf()
    private var periodItemNames: Array<String> = arrayOf()
    var callback: MPDateRangePicker.MPDateRangePickerCallback? = null
    var allPeriodCallback: MPDateRangePicker.AllPeriodCallback? = null

    /**
     * Builds a new array on every call. Its order fixes the meaning of each index used by
     * getPeriodItemNames and selectPeriod.
     */
    fun getPeriodItems(): Array<MPDateRangePicker.Companion.Period> {
        when (datePickerType) {
            MPDateRangePicker.Companion.Type.NORMAL -> {
                return arrayOf<MPDateRangePicker.Companion.Period>(
                    MPDateRangePicker.Companion.Period.LAST_7_DAYS,
                    MPDateRangePicker.Companion.Period.LAST_30_DAYS,
                    MPDateRangePicker.Companion.Period.LAST_90_DAYS,
                    MPDateRangePicker.Companion.Period.THIS_MONTH,
                    MPDateRangePicker.Companion.Period.LAST_MONTH,
                    MPDateRangePicker.Companion.Period.THIS_YEAR,
                    MPDateRangePicker.Companion.Period.LAST_YEAR
                )
            }

            MPDateRangePicker.Companion.Type.PLANNED -> {
                return arrayOf<MPDateRangePicker.Companion.Period>(
                    MPDateRangePicker.Companion.Period.NEXT_7_DAYS,
                    MPDateRangePicker.Companion.Period.NEXT_30_DAYS,
                    MPDateRangePicker.Companion.Period.NEXT_90_DAYS,
                    MPDateRangePicker.Companion.Period.THIS_MONTH,
                    MPDateRangePicker.Companion.Period.NEXT_MONTH,
                    MPDateRangePicker.Companion.Period.THIS_YEAR,
                    MPDateRangePicker.Companion.Period.NEXT_YEAR
                )
            }

            MPDateRangePicker.Companion.Type.ADVANCED -> {
                return arrayOf<MPDateRangePicker.Companion.Period>(
                    MPDateRangePicker.Companion.Period.THIS_MONTH,
                    MPDateRangePicker.Companion.Period.THIS_YEAR,
                    MPDateRangePicker.Companion.Period.LAST_30_DAYS,
                    MPDateRangePicker.Companion.Period.LAST_90_DAYS,
                    MPDateRangePicker.Companion.Period.ALL,
                    MPDateRangePicker.Companion.Period.CUSTOM
                )
            }
        }
    }

    /**
     * Localized labels, one per period, in the same order as getPeriodItems. The application
     * context is used only to resolve them.
     */
    fun getPeriodItemNames(): Array<String> {
        return Array(getPeriodItems().size) { i ->
            MPDateRangePicker.getPeriodName(getPeriodItems()[i], applicationContext)
        }
    }

    /**
     * A null result means no lower limit. PLANNED blocks past start dates by using today as the
     * minimum.
     */
    fun getStartDatePickerMinDate(): Date? {
        return when (datePickerType) {
            MPDateRangePicker.Companion.Type.NORMAL -> {
                null
            }
            MPDateRangePicker.Companion.Type.PLANNED -> {
                MPDateUtils.today()
            }
            MPDateRangePicker.Companion.Type.ADVANCED -> {
                null
            }
        }
    }

    /**
     * In ADVANCED mode the start may be at most one day before endDate. For example, an end of 10
     * May caps the start at 9 May.
     */
    fun getStartDatePickerMaxDate(): Date? {
        return when (datePickerType) {
            MPDateRangePicker.Companion.Type.NORMAL -> {
                null
            }
            MPDateRangePicker.Companion.Type.PLANNED -> {
                null
            }
            MPDateRangePicker.Companion.Type.ADVANCED -> {
                MPDateUtils.getDateByAddingDays(endDate, -1)
            }
        }
    }

    /**
     * In ADVANCED mode the end must be at least one day after startDate. For example, a start of 5
     * May makes 6 May the earliest end. Together with the start limit, this keeps the two dates on
     * different days. PLANNED uses today as the minimum.
     */
    fun getEndDatePickerMinDate(): Date? {
        return when (datePickerType) {
            MPDateRangePicker.Companion.Type.NORMAL -> {
                null
            }
            MPDateRangePicker.Companion.Type.PLANNED -> {
                MPDateUtils.today()
            }
            MPDateRangePicker.Companion.Type.ADVANCED -> {
                MPDateUtils.getDateByAddingDays(startDate, 1)
            }
        }
    }

    /**
     * Returns null for every type, so the end date picker has no upper limit.
     */
    fun getEndDatePickerMaxDate(): Date? {
        return when (datePickerType) {
            MPDateRangePicker.Companion.Type.NORMAL -> {
                null
            }
            MPDateRangePicker.Companion.Type.PLANNED -> {
                null
            }
            MPDateRangePicker.Companion.Type.ADVANCED -> {
                null
            }
        }
    }

    /**
     * Each branch assigns both dates. Any clamping caused by the first assignment, such as the end
     * jumping to the end of the new start's day, is overwritten by the second assignment.
     */
    fun selectPeriod(index: Int) {
        // The index must come from the current type's list. An out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        val period = this.getPeriodItems()[index]

        when (period) {
            MPDateRangePicker.Companion.Period.THIS_MONTH -> {
                startDate = MPDateUtils.startOfMonth(MPDateUtils.today())
                endDate = MPDateUtils.endOfMonth(this.startDate)
            }

            MPDateRangePicker.Companion.Period.LAST_MONTH -> {
                startDate = MPDateUtils.getDateByAddingMonths(
                    MPDateUtils.startOfMonth(
                        MPDateUtils.today()
                    ), -1
                )
                endDate = MPDateUtils.endOfMonth(this.startDate)
            }

            MPDateRangePicker.Companion.Period.NEXT_MONTH -> {
                startDate = MPDateUtils.startOfMonth(
                    MPDateUtils.getDateByAddingMonths(
                        MPDateUtils.today(), 1
                    )
                )
                endDate = MPDateUtils.endOfMonth(this.startDate)
            }

            MPDateRangePicker.Companion.Period.THIS_YEAR -> {
                startDate = MPDateUtils.startOfYear(MPDateUtils.today())
                endDate = MPDateUtils.endOfYear(this.startDate)
            }

            MPDateRangePicker.Companion.Period.LAST_YEAR -> {
                startDate = MPDateUtils.getDateByAddingYears(
                    MPDateUtils.startOfYear(
                        MPDateUtils.today()
                    ), -1
                )
                endDate = MPDateUtils.endOfYear(this.startDate)
            }

            MPDateRangePicker.Companion.Period.NEXT_YEAR -> {
                startDate = MPDateUtils.startOfYear(
                    MPDateUtils.getDateByAddingYears(
                        MPDateUtils.today(), 1
                    )
                )
                endDate = MPDateUtils.endOfYear(this.startDate)
            }

            // The end is assigned first. If the previous range lay in the future, the endDate
            // setter pulls start back before it is replaced with today minus 6 days, giving seven
            // days including today.
            MPDateRangePicker.Companion.Period.LAST_7_DAYS -> {
                endDate = MPDateUtils.today()
                startDate = MPDateUtils.getDateByAddingDays(endDate, -6)
            }

            MPDateRangePicker.Companion.Period.NEXT_7_DAYS -> {
                startDate = MPDateUtils.today()
                endDate = MPDateUtils.getDateByAddingDays(startDate, 6)
            }

            // Unlike the seven-day branch, both ends are snapped to full days. For example, with
            // today being 31 March, the end is the end of 31 March and the start is the start of 2
            // March, which covers 30 days inclusive.
            MPDateRangePicker.Companion.Period.LAST_30_DAYS -> {
                endDate = MPDateUtils.endOfDay(MPDateUtils.today())
                startDate = MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(endDate, -29))
            }

            MPDateRangePicker.Companion.Period.NEXT_30_DAYS -> {
                startDate = MPDateUtils.today()
                endDate = MPDateUtils.getDateByAddingDays(startDate, 29)
            }

            // Works the same way as the 30-day case. Going back 89 days from the end of today
            // gives 90 days including today.
            MPDateRangePicker.Companion.Period.LAST_90_DAYS -> {
                endDate = MPDateUtils.endOfDay(MPDateUtils.today())
                startDate = MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(endDate, -89))
            }

            MPDateRangePicker.Companion.Period.NEXT_90_DAYS -> {
                startDate = MPDateUtils.today()
                endDate = MPDateUtils.getDateByAddingDays(startDate, 89)
            }

            // This branch does not change the dates itself. It asks allPeriodCallback to work out
            // the full range, and nothing happens when that callback is null.
            MPDateRangePicker.Companion.Period.ALL -> {
                allPeriodCallback?.onNeedCalculateAllPeriod()
            }

            // No dates change, so the current start and end stay as they were.
            MPDateRangePicker.Companion.Period.CUSTOM -> {

            }
        }
    }
}
