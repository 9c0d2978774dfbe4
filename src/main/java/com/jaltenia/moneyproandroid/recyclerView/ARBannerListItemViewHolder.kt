/*
 * Builds the list row that promotes the AR reports subscription, with fixed title and description
 * strings and colours taken from the theme manager. The title and body text are set once, when the
 * holder is created. Theme calls only restyle the views. The nested Factory carries the injected
 * logger and theme manager, so callers pass in just the inflated view and an optional click
 * listener.
 */
package com.jaltenia.moneyproandroid.recyclerView

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import javax.inject.Inject

class ARBannerListItemViewHolder(itemView: View, listener: View.OnClickListener?, logger: ILogger, themeManager: MPThemeManager) : MPListItemViewHolder(itemView, listener, logger, themeManager) {
    private val mTitleView: TextView
    private val mIconView: ImageView
    private val mBackgroundView: View
    private val mTextView: TextView

    init {
        mBackgroundView = itemView.findViewById(R.id.background)
        mIconView = itemView.findViewById(R.id.icon)
        mTitleView = itemView.findViewById(R.id.title)
        mTextView = itemView.findViewById(R.id.text)
        mTitleView.setText(itemView.context.getString(R.string.ARReportsTitle))
        mTextView.setText(itemView.context.getString(R.string.ARReportsSubscriptionDescription))
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // The row's own background is cleared so that only the rounded rectangle drawn on the
        // inner background view shows.
        itemView.setBackground(null)
        mBackgroundView.setBackground(themeManager.backgroundRectRoundedDrawable())
        mIconView.setImageDrawable(themeManager.arIcon())
        // Title and body share the button colour set, so both follow the same theme colours.
        mTitleView.setTextColor(themeManager.colorsForButton())
        mTextView.setTextColor(themeManager.colorsForButton())
    }

    /**
     * Holds the injected dependencies so adapters can build holders without knowing about the
     * logger or theme manager.
     */
    class Factory @Inject constructor(
            private val logger: ILogger,
            private val themeManager: MPThemeManager
    ) {
        fun create(itemView: View, onClickListener: View.OnClickListener?): ARBannerListItemViewHolder {
            return ARBannerListItemViewHolder(itemView, onClickListener, logger, themeManager)
        }
    }
}
