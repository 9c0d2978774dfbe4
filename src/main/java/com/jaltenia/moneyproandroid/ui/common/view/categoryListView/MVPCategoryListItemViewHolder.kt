/*
 * Binds one category list row to an MVPCategoryListItemViewModel. configureByModel copies the
 * model's title, icon, background drawable and delete-button visibility onto the row's views,
 * sizes the icon and routes row and delete taps to the model's handler. applyCurrentTheme clears
 * the row background and sets the delete icon from the theme manager. The nested Factory holds the
 * injected theme manager and logger, so callers only pass the inflated row view.
 */
package com.jaltenia.moneyproandroid.ui.common.view.categoryListView

import android.graphics.Color
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.recyclerView.MPListItemViewHolder

import javax.inject.Inject

import kotlin.math.roundToInt

class MVPCategoryListItemViewHolder(
    itemView: View, themeManager: MPThemeManager,
    logger: ILogger
) :
    MPListItemViewHolder(itemView, null, logger, themeManager) {
    /**
     * Stays false until configureByModel runs, then mirrors the last bound model's
     * mIsWithCategory.
     */
    var isWithCategory: Boolean = false

    private val mDeleteButton: ImageButton = itemView.findViewById<ImageButton>(R.id.delete_button)
    private val mIconBackground: ImageView = itemView.findViewById<ImageView>(R.id.icon_background)
    private val mIcon: ImageView = itemView.findViewById<ImageView>(R.id.icon)

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        itemView.setBackgroundColor(Color.TRANSPARENT)

        mDeleteButton.setImageDrawable(themeManager.clearIcon())
    }

    fun configureByModel(model: MVPCategoryListItemViewModel) {
        setTitle(model.mTitle)
        model.imageLoader.loadToImageView(mIcon)
        mIconBackground.setImageDrawable(model.mBackgroundDrawable)

        // INVISIBLE, unlike GONE, keeps the button's space, so the row layout does not shift when
        // editing mode toggles.
        mDeleteButton.setVisibility(if (model.mDeleteButtonVisible) View.VISIBLE else View.INVISIBLE)

        val layoutParams = mIcon.getLayoutParams()
        // mIconSide is in density-independent units: 36 at density 2.0 gives 72 px, and at 1.5
        // gives 54 px.
        val scale = itemView.getResources().getDisplayMetrics().density
        layoutParams.width = (model.mIconSide * scale).roundToInt()
        layoutParams.height = (model.mIconSide * scale).roundToInt()
        mIcon.setLayoutParams(layoutParams)
        // Both listeners are replaced on every bind, so a recycled holder calls only the latest
        // model's handler. If the handler is null, taps do nothing.
        setOnClickListener(View.OnClickListener { view ->
            model.handler?.onClick()
        })
        mDeleteButton.setOnClickListener(View.OnClickListener { view ->
            model.handler?.onDeleteButtonClick()
        })

        isWithCategory = model.mIsWithCategory
    }

    /**
     * Overwrites the delete listener set by configureByModel, and a later configureByModel
     * overwrites this one, so call it after binding.
     */
    fun setDeleteButtonOnClickListener(l: View.OnClickListener?) {
        mDeleteButton.setOnClickListener(l)
    }

    /**
     * Sets the tag on the delete button only, not on itemView.
     */
    fun setTag(tag: Any?) {
        mDeleteButton.setTag(tag)
    }

    class Factory @Inject constructor(
        private val themeManager: MPThemeManager,
        private val logger: ILogger
    ) {
        fun create(itemView: View): MVPCategoryListItemViewHolder {
            return MVPCategoryListItemViewHolder(itemView, themeManager, logger)
        }
    }
}
