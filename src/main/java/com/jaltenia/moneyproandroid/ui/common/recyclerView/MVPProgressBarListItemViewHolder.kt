/*
 * Shows either a loading spinner or an error card with a retry link, chosen by the model's
 * isErrorMode. In error mode, update fills the description and builds a tappable
 * TryAgainButtonTitle label that calls handler.onRetryClick. applyCurrentTheme styles the error
 * card from the theme tint and the warning colour. The nested Factory supplies the injected
 * application context and theme manager, and the context is used for string lookups.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPProgressBarListItemViewModel

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class MVPProgressBarListItemViewHolder(
    itemView: View,
    @ApplicationContext private val applicationContext: Context,
    private val themeManager: MPThemeManager
) : MPBaseListItemViewHolder(itemView, null, themeManager),
    IMVPBaseListItemViewHolder<MVPProgressBarListItemViewModel> {

    private lateinit var model: MVPProgressBarListItemViewModel

    private val mProgressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
    private val mErrorView: CardView = itemView.findViewById(R.id.error_view)
    private val mErrorIcon: ImageView = itemView.findViewById(R.id.error_icon)
    private val mErrorDescription: TextView = itemView.findViewById(R.id.error_description)
    private val mRetryButton: TextView = itemView.findViewById(R.id.retry_button)

    override fun initWithViewModel(viewModel: MVPProgressBarListItemViewModel, position: Int) {
        this.model = viewModel
        update()
    }

    override fun update() {
        // Exactly one of the spinner and the error card is visible after each update. GONE also
        // removes the hidden one from layout.
        if (model.isErrorMode) {
            mProgressBar.visibility = View.GONE
            mErrorView.visibility = View.VISIBLE

            mErrorDescription.setText(model.errorDescription)
            // The retry label is rebuilt on each error-mode update. Its span reads model.handler
            // when tapped.
            val ss = SpannableString(applicationContext.getString(R.string.TryAgainButtonTitle))
            ss.setSpan(object: ClickableSpan() {
                override fun onClick(view: View) {
                    if (model.handler != null) model.handler?.onRetryClick()
                }
            }, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mRetryButton.text = ss
            // A ClickableSpan gets no taps unless the TextView has LinkMovementMethod.
            mRetryButton.movementMethod = LinkMovementMethod.getInstance()
        } else {
            mProgressBar.visibility = View.VISIBLE
            mErrorView.visibility = View.GONE
        }
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // An alpha of 20 on the 0–255 scale gives a faint wash of the tint, about 8% opacity.
        mErrorView.setCardBackgroundColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 20))
        mErrorDescription.setTextColor(themeManager.colorTint())
        // The textSize setter takes scaled pixels, so these are 13sp and 14sp.
        mErrorDescription.textSize = 13f
        mRetryButton.textSize = 14f
        mRetryButton.setTextColor(themeManager.colorTint())
        mErrorIcon.setImageDrawable(themeManager.warningIcon(themeManager.warningColor()))
    }

    class Factory @Inject constructor(
        @ApplicationContext private val applicationContext: Context,
        private val themeManager: MPThemeManager
    ) {
        fun create(itemView: View): MVPProgressBarListItemViewHolder {
            return MVPProgressBarListItemViewHolder(itemView, applicationContext, themeManager)
        }
    }
}
