/*
 * Holds a category-by-category comparison of current amounts against another period, split into
 * income and expense rows; each Row reports whether its difference is above, below or at zero and
 * whether its category has a parent.
 */
package com.jaltenia.moneyproandroid.datamanager.reports

import android.text.TextUtils
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import java.util.Date

class MPReportIncomeExpenseComparison {
    var incomeRows: ArrayList<Row> = ArrayList()
    var expenseRows: ArrayList<Row> = ArrayList()
    lateinit var otherPeriodStartDate: Date
    lateinit var otherPeriodEndDate: Date

    class Row(
        val category: MPCategory,
        val difference: Double,
        val currentAmount: Double,
        val currencySymbol: String
    ) {
        val categoryPK: String get() {
            return category.primaryKey
        }

        val parentCategoryPK: String? get() {
            return category.parentPrimaryKey
        }
        /**
         * Only the sign of difference counts: 12.5 gives More, -0.01 gives Less, exactly 0.0 gives
         * Equals.
         */
        fun comparison(): State {
            if (difference > 0) {
                return State.More
            }
            if (difference < 0) {
                return State.Less
            }
            return State.Equals
        }

        /**
         * A null parent key and an empty one both mean a top-level category.
         */
        fun isSubCategory(): Boolean {
            return !TextUtils.isEmpty(category.parentPrimaryKey)
        }

        enum class State {
            More,
            Less,
            Equals
        }
    }

    companion object {
        const val TYPE_PREVIOUS_PERIOD: Int = 0
        const val TYPE_LAST_YEAR: Int = 1
        const val TYPE_PLAN: Int = 2
    }
}
