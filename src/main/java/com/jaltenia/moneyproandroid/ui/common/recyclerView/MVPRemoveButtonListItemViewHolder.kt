/*
 * Shows a row with a title, an optional detail line and an optional remove button, filled from a
 * view model by initWithViewModel and then update. The three child views are looked up once, when
 * the holder is constructed, so construction fails if the inflated layout lacks the title, detail
 * or remove_button ids. Colours come from either applyCurrentTheme or applyAWSTheme; each first
 * runs the base class version and then restyles the row's own views.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPRemoveButtonListItemViewModel
import javax.inject.Inject

class MVPRemoveButtonListItemViewHolder (
    itemView: View,
    themeManager: MPThemeManager
) : MPBaseListItemViewHolder (itemView, null, themeManager),
    IMVPBaseListItemViewHolder<MVPRemoveButtonListItemViewModel> {

    /**
     * Set only in initWithViewModel; update reads it without a check, so update must not run
     * before a model is bound.
     */
    private lateinit var model: MVPRemoveButtonListItemViewModel

    var mTitleTextView: TextView = itemView.findViewById(R.id.title)
    var mDetailTextView: TextView = itemView.findViewById(R.id.detail)
    var mRemoveButton: ImageButton = itemView.findViewById(R.id.remove_button)

    override fun initWithViewModel(viewModel: MVPRemoveButtonListItemViewModel, position: Int) {
        model = viewModel

        update()
    }

    override fun update() {
        mTitleTextView.text = model.title
        mDetailTextView.text = model.detail

        // GONE rather than INVISIBLE, so a hidden detail line or button gives up its space in the
        // row layout.
        mDetailTextView.visibility = if (model.detailVisibility) View.VISIBLE else View.GONE
        mRemoveButton.visibility = if (model.removeButtonVisible) View.VISIBLE else View.GONE

        // Reinstalled on every update; the lambda reads the current model when tapped, and a null
        // removeButtonHandler makes the tap do nothing.
        mRemoveButton.setOnClickListener {
            model.removeButtonHandler?.onClick()
        }
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        mTitleTextView.setTextColor(themeManager.colorTint())
        mDetailTextView.setTextColor(themeManager.colorBudgetLightText())
        // The close icon is tinted with button colours derived from the theme's disclosure
        // indicator colour, not with the title colour.
        mRemoveButton.setImageDrawable(themeManager.getDrawableTinted(R.drawable.ic_close, themeManager.colorsForButton(themeManager.colorTableViewCellDisclosureIndicator())))
    }

    override fun applyAWSTheme() {
        super.applyAWSTheme()
        mTitleTextView.setTextColor(MPThemeManager.awsColor())
        mDetailTextView.setTextColor(MPThemeManager.awsColor())
        // In this theme the title and detail share a single colour, and the icon takes the AWS
        // button colours.
        mRemoveButton.setImageDrawable(themeManager.getDrawableTinted(R.drawable.ic_close, MPThemeManager.awsButtonColors()))
    }

    class Factory @Inject constructor(
        private val themeManager: MPThemeManager
    ) {
        fun create (itemView: View): MVPRemoveButtonListItemViewHolder = MVPRemoveButtonListItemViewHolder(
            itemView = itemView,
            themeManager = themeManager
        )
    }
}
