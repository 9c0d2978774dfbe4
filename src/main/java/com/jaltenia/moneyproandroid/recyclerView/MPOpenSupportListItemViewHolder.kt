/*
 * A list row holding a title and a link text; tapping the link starts the support screen through
 * the feedback support manager inside a main-thread coroutine. Factory holds the injected context,
 * theme manager and support manager, so callers only pass the row view and an optional click
 * listener. The two theme hooks extend the base class's styling by recoloring and resizing both
 * texts.
 */
package com.jaltenia.moneyproandroid.recyclerView

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MPOpenSupportListItemViewHolder(
    itemView: View,
    listener: View.OnClickListener?,
    themeManager: MPThemeManager,
    private val activityContext: Context,
    private val supportManager: MPFeedbackSupportManager
) : MPBaseListItemViewHolder(itemView, listener, themeManager) {

    /**
     * Both views are looked up once by id, so the row layout must contain R.id.title and R.id.link
     * for later text and style calls to work.
     */
    private val title = itemView.findViewById<TextView>(R.id.title)
    private val linkTextView = itemView.findViewById<TextView>(R.id.link)

    /**
     * Callers get the shared dependencies from injection and supply only the per-row view and
     * listener.
     */
    class Factory
    @Inject constructor(
        private val activityContext: Context,
        private val themeManager: MPThemeManager,
        private val supportManager: MPFeedbackSupportManager,
    ) {

        fun create(
            itemView: View,
            l: View.OnClickListener? = null
        ): MPOpenSupportListItemViewHolder {
            return MPOpenSupportListItemViewHolder(itemView, l, themeManager, activityContext, supportManager)
        }
    }

    init {
        // The movement method lets link spans inside the text react to touches, alongside the
        // click listener set below.
        linkTextView.movementMethod = LinkMovementMethod.getInstance()
        linkTextView.setOnClickListener {
            // Throws ClassCastException unless the injected Context is an Activity.
            // showSupportActivity suspends, so it runs in a coroutine on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                supportManager.showSupportActivity(activityContext as Activity, listOf())
            }
        }
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // Alpha 128 of 255 leaves the title about half opaque; 200 of 255 keeps the link about 78%
        // opaque, so the link stands out more.
        title.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128))
        linkTextView.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 200))
        title.textSize = 13.0f
        linkTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        linkTextView.textSize = 13.0f
    }

    override fun applyAWSTheme() {
        super.applyAWSTheme()
        // Unlike the default theme, both texts get the same fixed color with no added
        // transparency.
        title.setTextColor(MPThemeManager.awsColor())
        linkTextView.setTextColor(MPThemeManager.awsColor())
        title.textSize = 13.0f
        linkTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        linkTextView.textSize = 13.0f
    }

    /**
     * Only the title changes; the link text is left as it is.
     */
    fun setTitle(str: String) {
        title.text = str
    }

}
