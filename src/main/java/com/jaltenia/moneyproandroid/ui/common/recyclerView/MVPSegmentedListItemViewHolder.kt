/*
 * Binds a segmented control row to its view model. update points the control's callback at the
 * model's handler, rebuilds the control's segments from model.items and then applies the model's
 * selected index. The base theming is switched off for this row.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.MPSegmentedControl
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSegmentedListItemViewModel

class MVPSegmentedListItemViewHolder (
    itemView: View,
    logger: ILogger,
    themeManager: MPThemeManager
) : MPSwipeListItemViewHolder (itemView, null, logger, themeManager),
    IMVPBaseListItemViewHolder<MVPSegmentedListItemViewModel> {

    var segmentedControl: MPSegmentedControl = itemView.findViewById(R.id.segmented_control)
    /**
     * Nullable rather than lateinit, so an update before initWithViewModel does nothing instead of
     * throwing.
     */
    var model: MVPSegmentedListItemViewModel? = null

    override fun initWithViewModel(viewModel: MVPSegmentedListItemViewModel, position: Int) {
        this.model = viewModel
        update()
    }

    override fun update() {
        model?.let { model ->

            segmentedControl.setCallback{ index, previousIndex ->
                model.handler?.onSelectedIndexChange(index, previousIndex)
            }

            // Clearing first stops repeated updates from appending duplicate segments; a model
            // with 3 items that is bound twice still shows 3.
            segmentedControl.items.clear()
            for (item in model.items) {
                segmentedControl.addItem(item)
            }

            // Set after the items are added, so the index refers to the rebuilt list.
            segmentedControl.selectedIndex = model.selectedIndex
        }
    }

    /**
     * Left empty, so the base class theme styling is not applied to this row.
     */
    override fun applyCurrentTheme() {}
}
