/*
 * List row holder that shows a formatted amount, inherited from its base, together with a tappable
 * periodicity label. The label is tinted with a semi-transparent theme colour when the holder is
 * built. Its nested factory receives the theme, logging, formatting and currency helpers through
 * injection, so adapters only need to pass the inflated view.
 */
package com.jaltenia.moneyproandroid.recyclerView

import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import javax.inject.Inject

class GoalSumForPeriodicityListItemViewHolder(
    itemView: View,
    themeManager: MPThemeManager,
    logger: ILogger,
    formatter: MPNumberFormatter,
    currencyLogic: MPCurrencyLogic
) : FormatAmountListItemViewHolder(
    itemView,
    null,
    logger,
    themeManager,
    formatter,
    currencyLogic
) {

    private val mPeriodicity: TextView = itemView.findViewById(R.id.periodicity)

    init {
        // Alpha 128 of 255 draws the tint at about half opacity, for example 0xFF2196F3 becomes
        // 0x802196F3.
        mPeriodicity.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128))
    }

    fun setPeriodicityOnClickListener(l: View.OnClickListener) {
        mPeriodicity.setOnClickListener(l)
    }

    fun setPeriodicityText(text: String) {
        mPeriodicity.text = text
    }

    /**
     * Holds the injected helpers so that each new holder gets the same instances without the
     * adapter knowing them.
     */
    class Factory @Inject constructor(
        private val themeManager: MPThemeManager,
        private val logger: ILogger,
        private val formatter: MPNumberFormatter,
        private val currencyLogic: MPCurrencyLogic
    ) {
        fun create(itemView: View): GoalSumForPeriodicityListItemViewHolder {
            return GoalSumForPeriodicityListItemViewHolder(
                itemView,
                themeManager,
                logger,
                formatter,
                currencyLogic
            )
        }
    }
}
