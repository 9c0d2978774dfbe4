/*
 * Labels the base about screen's right action-bar button with the what's-new title string and
 * makes that button visible.
 */
package com.jaltenia.moneyproandroid.ui

import android.view.View
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.baseActivities.AboutActivityBase

class AboutActivity: AboutActivityBase() {
    override fun configureRightBarButton() {
        super.configureRightBarButton()
        actionBarViewHolder.setRightBarButtonText(R.string.WhatsNewTitle)
        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE)
    }
}
