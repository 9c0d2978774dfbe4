/*
 * Prepares the display state for one category row, and MVPCategoryListItemViewHolder reads it when
 * binding. A non-null category gives its name, budget-progress background, icon and
 * editing-dependent delete button. A null category gives an "add" entry with a plus icon and no
 * delete button. The Factory creates a fresh image loader for each model and passes along the
 * injected dependencies.
 */
package com.jaltenia.moneyproandroid.ui.common.view.categoryListView

import android.content.Context

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.datamanager.utils.MPImageLoader

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class MVPCategoryListItemViewModel(
    val imageLoader: MPImageLoader, @ApplicationContext applicationContext: Context,
    themeManager: MPThemeManager,
    factoryBudgetCategoryBackgroundDrawable: BudgetCategoryBackgroundDrawable.Factory,
    isEditing: Boolean,
    category: MPCategory?
) {
    /**
     * Left null by the constructor. The caller assigns it to receive row and delete taps.
     */
    var handler: Handler? = null
    var mTitle: String = ""
    val mBackgroundDrawable: BudgetCategoryBackgroundDrawable
    var mIconSide: Int = 0
    var mDeleteButtonVisible: Boolean = false
    var mIsWithCategory: Boolean = false

    class Factory @Inject constructor(
        private val factoryImageLoader: MPImageLoader.Factory,
        @param:ApplicationContext private val applicationContext: Context,
        private val themeManager: MPThemeManager,
        private val factoryBudgetCategoryBackgroundDrawable: BudgetCategoryBackgroundDrawable.Factory
    ) {
        fun create(isEditing: Boolean, category: MPCategory?): MVPCategoryListItemViewModel {
            val imageLoader: MPImageLoader = factoryImageLoader.create()

            return MVPCategoryListItemViewModel(
                imageLoader,
                applicationContext,
                themeManager,
                factoryBudgetCategoryBackgroundDrawable,
                isEditing,
                category
            )
        }
    }

    interface Handler {
        fun onClick()
        fun onDeleteButtonClick()
    }

    init {
        // Created before the branch because both paths set its percent.
        mBackgroundDrawable = factoryBudgetCategoryBackgroundDrawable.create()

        if (category != null) {
            // Categories of flow type 2 are drawn as negative
            val isNegative = category.flowType == 2
            // The color is picked here but goes to the icon only in the over-budget case below.
            val color =
                if (isNegative) themeManager.colorNegativeValue() else themeManager.colorPositiveValue()

            mBackgroundDrawable.setIsNegative(isNegative)
            mBackgroundDrawable.setPercent(category.currentBudgetProgressValue())
            category.configureImageSource(imageLoader)

            // The comparison is strict: a percent of 1.2 tints the icon, while exactly 1.0 leaves
            // the loader's color unchanged.
            if (mBackgroundDrawable.percent > 1.0) {
                imageLoader.color = color
            }

            // Custom images get a 59-unit side and built-in icons get 36. The holder converts both
            // to pixels.
            mIconSide = if (category.isCustomImage) 59 else 36
            mTitle = category.name
            mDeleteButtonVisible = isEditing
            mIsWithCategory = true
        } else {
            // This branch leaves mIsWithCategory false, which is how the holder tells the add
            // entry from a real category.
            imageLoader.setResIdSource(R.drawable.ic_plus)
            mIconSide = 36
            mBackgroundDrawable.setPercent(0.0)
            mTitle = applicationContext.getString(R.string.AddButtonTitle)
            mDeleteButtonVisible = false
        }
    }
}
