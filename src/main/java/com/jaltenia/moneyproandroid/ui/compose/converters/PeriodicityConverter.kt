/*
 * Turns a stored periodicity into the compose view model, and supplies a one-time default for
 * callers that have none.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters

import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity
import com.jaltenia.moneyproandroid.ui.compose.views.Periodicity
import com.jaltenia.moneyproandroid.ui.compose.views.PeriodicityType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PeriodicityConverter @Inject constructor() : IConverter<MPPeriodicity, Periodicity> {
    override suspend fun convert(obj: MPPeriodicity): Periodicity {

        // The numeric type is mapped through fromTransaction, while the custom flag, count and end
        // date pass through unchanged.
        return Periodicity(
            PeriodicityType.fromTransaction(obj.periodicityType),
            obj.isCustom,
            obj.count,
            obj.endDate
        )
    }
    companion object {
        /**
         * The default is Once, not custom, a count of 1 and no end date; PlanConverter uses it for
         * plan items without a periodicity.
         */
        fun default() = Periodicity(
            PeriodicityType.Once,
            false,
            1,
            null
        )
    }
}
