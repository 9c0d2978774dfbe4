/*
 * Adapts the goals hint row to the MVP list pattern: initWithViewModel stores a model and update
 * wires every tap to that model's handler. Hint and row taps go to onClick and the Hide button
 * goes to onHideButtonClick. With a null handler, taps do nothing.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.content.Context
import android.view.View

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.GoalsHintListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPGoalsHintListItemViewModel

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class MVPGoalsHintListItemViewHolder(
    itemView: View,
    listener: View.OnClickListener?,
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    themeManager: MPThemeManager,
) : GoalsHintListItemViewHolder(itemView, listener, applicationContext, logger, themeManager), IMVPBaseListItemViewHolder<MVPGoalsHintListItemViewModel> {

    private lateinit var model: MVPGoalsHintListItemViewModel

    override fun initWithViewModel(viewModel: MVPGoalsHintListItemViewModel, position: Int) {
        model = viewModel
        update()
    }

    override fun update() {
        // Swipe is switched back on at every update, whatever a previous binding left.
        isSwipeEnabled = true
        setOnClickListener { model.handler?.onClick() }

        // Hint
        setHintOnClickListener(View.OnClickListener { model.handler?.onClick() })
        setOnClickListener(View.OnClickListener { view: View? -> model.handler?.onClick() })
        setHideButtonOnClickListener(View.OnClickListener { model.handler?.onHideButtonClick() })
    }

    /**
     * Holds the injected context, logger and theme manager, so callers create holders with only
     * the item view and an optional listener, which defaults to null.
     */
    class Factory @Inject constructor(
        @ApplicationContext private val applicationContext: Context,
        private val logger: ILogger,
        private val themeManager: MPThemeManager,
    ) {
        fun create(itemView: View, listener: View.OnClickListener? = null) = MVPGoalsHintListItemViewHolder(itemView, listener, applicationContext, logger, themeManager)
    }
}
