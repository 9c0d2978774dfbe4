/*
 * Builds a card-style promo row for the online banking subscription, whose colours all come from
 * the theme's tint colour. All view lookups happen at construction. applyCurrentTheme sets the
 * colours and also loads the strings and icon, so the row shows no content until it has been
 * called at least once. Strings resolve through the injected application context rather than the
 * view's own context.
 */
package com.jaltenia.moneyproandroid.recyclerView

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R

import dagger.hilt.android.qualifiers.ApplicationContext

open class PromoListItemViewHolder(
    itemView: View,
    @param:ApplicationContext private val applicationContext: Context,
    private val themeManager: MPThemeManager
) : RecyclerView.ViewHolder(itemView) {
    private val mTitle: TextView = itemView.findViewById(R.id.title)
    private val mText: TextView = itemView.findViewById(R.id.text)
    private val mIcon: ImageView = itemView.findViewById(R.id.icon)

    fun applyCurrentTheme() {
        this.mTitle.setTextColor(this.themeManager.colorTint())
        // Alpha 155 of 255 makes the body text about 61% opaque, so it reads as secondary to the
        // full-tint title.
        this.mText.setTextColor(ColorUtils.setAlphaComponent(this.themeManager.colorTint(), 155))
        // The inflated layout's root must be a CardView; any other root type throws
        // ClassCastException here.
        val view = itemView as CardView
        view.setCardBackgroundColor(
            ColorUtils.setAlphaComponent(
                themeManager.colorTint(),
                20
            )
        )
        mTitle.setText(getString(R.string.OnlineBankingTitle))
        mText.setText(getString(R.string.OBSubscriptinInfoText))
        mIcon.setImageDrawable(themeManager.ideaIcon())
    }

    fun setOnClickListener(onClickListener: View.OnClickListener) {
        itemView.setOnClickListener(onClickListener)
    }

    private fun getString(resId: Int): String {
        return applicationContext.getString(resId)
    }
}
