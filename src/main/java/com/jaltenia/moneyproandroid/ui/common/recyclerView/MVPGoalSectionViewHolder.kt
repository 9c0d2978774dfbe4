/*
 * Binds a goal section header view model to the inherited section view. initWithViewModel stores
 * the model and calls update, which sets the title, the add button's enabled and visible state,
 * and its click action. The constructor is private, so instances come only through the injectable
 * Factory.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.content.Context
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.GoalListSectionViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPGoalSectionViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class MVPGoalSectionViewHolder private constructor(
    itemView: View,
    @ApplicationContext applicationContext: Context,
    themeManager: MPThemeManager
) : GoalListSectionViewHolder(itemView, applicationContext, themeManager),
    IMVPBaseListItemViewHolder<MVPGoalSectionViewModel> {

    /**
     * Only initWithViewModel assigns this field, so update must not run before a bind.
     */
    private lateinit var model: MVPGoalSectionViewModel

    override fun initWithViewModel(viewModel: MVPGoalSectionViewModel, position: Int) {
        this.model = viewModel
        update()
    }

    override fun update() {
        setTitle(model.title)
        setAddButtonEnabled(model.addButtonEnabled)
        setAddButtonVisible(model.addButtonVisible)
        // Every update sets the add-button listener again. The lambda reads model on click, and a
        // null handler ignores the click.
        setAddButtonOnClickListener { model.handler?.onClick() }
    }

    class Factory @Inject constructor(
        @ApplicationContext private val applicationContext: Context,
        private val themeManager: MPThemeManager
    ) {
        fun create(itemView: View): MVPGoalSectionViewHolder =
            MVPGoalSectionViewHolder(itemView, applicationContext, themeManager)
    }
}
