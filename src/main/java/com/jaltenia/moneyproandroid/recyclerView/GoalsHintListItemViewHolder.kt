/*
 * Builds a swipeable goal hint row with an icon, a hint whose second part is a tinted tappable
 * link, and a Hide button. The constructor assembles the styled text once. applyCurrentTheme
 * recolours the plain hint and the button. buttonsWidth measures the button label for the swipe
 * base class. Owners wire behaviour afterwards through the three setters.
 */
package com.jaltenia.moneyproandroid.recyclerView

import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.hilt.android.qualifiers.ApplicationContext

open class GoalsHintListItemViewHolder(
    itemView: View,
    listener: View.OnClickListener?,
    @ApplicationContext private val applicationContext: Context,
    logger: ILogger,
    themeManager: MPThemeManager,
) : MPSwipeListItemViewHolder(itemView, listener, logger, themeManager) {
    private val mImage: ImageView
    private val mHint: TextView
    private val mHideButton: TextView

    private var linkOnClickListener: View.OnClickListener? = null

    init {
        mImage = itemView.findViewById<ImageView>(R.id.icon)
        mHint = itemView.findViewById<View?>(R.id.hint) as TextView
        mHideButton = itemView.findViewById<View?>(R.id.hide_button) as TextView
        mImage.setImageDrawable(themeManager.guideImage("1661"))

        // Reads linkOnClickListener at tap time, so a listener set after construction still works;
        // with none set, the tap is ignored.
        val linkSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                if (linkOnClickListener != null) {
                    linkOnClickListener!!.onClick(textView)
                }
            }
        }

        val hint = String.format(
            "%s %s",
            applicationContext.getString(R.string.GoalDescriptionShort),
            applicationContext.getString(R.string.WdigetNoGoalsText)
        )
        val formattedHint = SpannableString(hint)
        // The +1 skips the space from the format string, so the span starts at the second string;
        // for example, a 12-character first string puts the link at index 13 through the end.
        val greenStartIndex = applicationContext.getString(R.string.GoalDescriptionShort).length + 1
        formattedHint.setSpan(linkSpan, greenStartIndex, formattedHint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The colour is read once here, so the link keeps the tint from construction even when
        // applyCurrentTheme runs later.
        val greenness = ForegroundColorSpan(themeManager.colorTint())
        formattedHint.setSpan(greenness, greenStartIndex, formattedHint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        mHint.text = formattedHint
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        mHint.movementMethod = LinkMovementMethod.getInstance()

        mHideButton.text = applicationContext.getString(R.string.HideMenuTitle)
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // An alpha of 128 out of 255 gives the plain hint about half opacity, while the link part
        // keeps the full tint from its own span.
        mHint.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128))
        mHideButton.setTextColor(themeManager.colorTint())
    }

    override fun buttonsWidth(): Float {
        val paint = Paint()
        paint.textSize = mHideButton.textSize
        // Label width in pixels plus 15dp of padding; for example, a 60px label at density 2.0
        // gives 60 + 30 = 90px.
        return (paint.measureText(mHideButton.getText().toString()) + 15 * applicationContext.getResources().getDisplayMetrics().density)
    }

    fun hideButton() {
        // The cast assumes the buttons view sits in a RelativeLayout; a zero width removes its
        // area from the row.
        val params: RelativeLayout.LayoutParams = buttonsView.layoutParams as RelativeLayout.LayoutParams
        params.width = 0
        buttonsView.layoutParams = params
        layout()
    }

    fun setLinkOnClickListener(onClickListener: View.OnClickListener) {
        this.linkOnClickListener = onClickListener
    }

    fun setHintOnClickListener(onClickListener: View.OnClickListener) {
        mHint.setOnClickListener(onClickListener)
    }

    fun setHideButtonOnClickListener(onClickListener: View.OnClickListener) {
        mHideButton.setOnClickListener(onClickListener)
    }
}
