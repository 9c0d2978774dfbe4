/*
 * Maps recurrence kinds to and from two separate integer schemes, one for transactions and one for
 * goals. The two schemes number kinds differently: PerYear is 5 for transactions but 4 for goals.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

sealed class PeriodicityType {
    data object Never : PeriodicityType()
    data object Once : PeriodicityType()
    data object PerDay : PeriodicityType()
    data object PerWeek : PeriodicityType()
    data object PerBiweekly : PeriodicityType()
    data object PerMonth : PeriodicityType()
    data object PerYear : PeriodicityType()
    data object PerQuarterly : PeriodicityType()
    data object PerSemiannually : PeriodicityType()

    /**
     * Every kind except Once has a transaction id, and Never uses -1.
     */
    val transactionPeriodicityId: Int?
        get() = when (this) {
            Never -> -1
            PerDay -> 1
            PerWeek -> 2
            PerBiweekly -> 3
            PerMonth -> 4
            PerYear -> 5
            PerQuarterly -> 6
            PerSemiannually -> 7
            Once -> null
        }

    /**
     * Only five kinds have a goal id. Never, Once, PerDay and PerSemiannually give null.
     */
    val goalPeriodicityId: Int?
        get() = when (this) {
            PerWeek -> 0
            PerBiweekly -> 1
            PerMonth -> 2
            PerQuarterly -> 3
            PerYear -> 4
            else -> null
        }

    companion object {
        /**
         * Any id not listed, such as 0 or 8, falls back to Once. Once has no id of its own, so it
         * round-trips only through this fallback.
         */
        fun fromTransaction(periodicityId: Int): PeriodicityType {
            return when (periodicityId) {
                -1 -> Never
                1 -> PerDay
                2 -> PerWeek
                3 -> PerBiweekly
                4 -> PerMonth
                5 -> PerYear
                6 -> PerQuarterly
                7 -> PerSemiannually
                else -> Once
            }
        }

        /**
         * Ids outside 0–4, including the -1 used by the transaction scheme, become Once.
         */
        fun fromGoal(periodicityId: Int): PeriodicityType {
            return when (periodicityId) {
                0 -> PerWeek
                1 -> PerBiweekly
                2 -> PerMonth
                3 -> PerQuarterly
                4 -> PerYear
                else -> Once
            }
        }
    }
}
