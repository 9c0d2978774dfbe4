/*
 * Binds one MPBalance to a list row: icon, title, amount text and its color, and row opacity. The
 * checkbox is not touched by configureBalance; callers set its image and visibility separately.
 * The Factory carries the injected services, so each row only needs its view and click listener.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.recyclerView.MPListItemViewHolder
import javax.inject.Inject

class IWBalanceListItemViewHolder(itemView: View, listener: View.OnClickListener, themeManager: MPThemeManager, logger: ILogger,
                                  private val iconManager: MPIconManager, private val commonSettings: MPCommonSettingsBase,
                                  private val formatter: MPNumberFormatter) : MPListItemViewHolder(itemView, listener, logger, themeManager) {

    private val mIcon: ImageView = itemView.findViewById(R.id.icon)
    private val mCheckbox: ImageView = itemView.findViewById(R.id.checkbox)
    private val mAmount: TextView = itemView.findViewById(R.id.amount)

    private lateinit var balance: MPBalance

    fun configureBalance(value: MPBalance) {
        balance = value
        // The icon is chosen three ways. An empty or null imageName gives the balance's default
        // guide image, a custom image comes from the balance through the icon manager, and
        // anything else is a named guide image.
        if (balance.imageName == null || balance.imageName == "") {
            mIcon.setImageDrawable(themeManager.guideImage(balance.defaultImageName()))
        } else {
            if (balance.isCustomImage) {
                mIcon.setImageDrawable(balance.image(themeManager, iconManager))
            } else {
                mIcon.setImageDrawable(themeManager.guideImage(balance.imageName))
            }
        }

        setTitle(balance.nameWithDescription)

        // Assets show the positive value color, and every other balance shows the negative color.
        if (balance.isAsset) {
            mAmount.setTextColor(themeManager.colorPositiveValue())
        } else {
            mAmount.setTextColor(themeManager.colorNegativeValue())
        }

        // The setting picks between the decimal and plain formatters. Both need a currency on the
        // balance, and the !! throws if it is null.
        if (commonSettings.alwaysDisplayDecimalPartForBalance()) {
            mAmount.text = formatter.formatAmountDecimal(balance.sum, balance.currency?.symbol!!, balance.currency!!.decimalPlaces)
        } else {
            mAmount.text = formatter.formatAmount(balance.sum, balance.currency?.symbol!!, balance.currency!!.decimalPlaces)
        }

        // Alpha is set in both branches, so a reused holder never keeps the 0.5 opacity of an
        // earlier hidden balance.
        if (balance.isHidden) {
            itemView.alpha = 0.5f
        } else {
            itemView.alpha = 1.0f
        }
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setCheckboxVisibility(visibility: Int) {
        mCheckbox.visibility = visibility
    }

    fun setCheckbox(drawable: Drawable?) {
        mCheckbox.setImageDrawable(drawable)
    }

    class Factory @Inject constructor(private val logger: ILogger, private val themeManager: MPThemeManager,
                                      private val iconManager: MPIconManager, private val commonSettings: MPCommonSettingsBase,
                                      private val formatter: MPNumberFormatter) {
        fun create(itemView: View, listener: View.OnClickListener): IWBalanceListItemViewHolder {
            return IWBalanceListItemViewHolder(itemView, listener, themeManager, logger, iconManager, commonSettings, formatter)
        }
    }
}
