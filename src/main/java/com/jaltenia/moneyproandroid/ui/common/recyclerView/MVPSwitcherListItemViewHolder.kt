/*
 * Binds an MVPSwitcherCellViewModel to a row holding a segmented control inside a padded layout.
 * The constructor looks up both views once. initWithViewModel stores the model, and update then
 * rebuilds the control's items, selection, visibility and callback and applies the layout padding.
 * update asserts viewModel is non-null, so calling it before initWithViewModel throws
 * NullPointerException.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import android.widget.LinearLayout
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.MPSegmentedControl
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSwitcherCellViewModel

class MVPSwitcherListItemViewHolder : MPBaseListItemViewHolder, IMVPBaseListItemViewHolder<MVPSwitcherCellViewModel> {

    /**
     * Looked up in the constructor, so itemView must contain R.id.segmented_control and
     * R.id.layout.
     */
    private val segmentedControl: MPSegmentedControl
    private val layout: LinearLayout

    /**
     * Public and nullable. It stays null until initWithViewModel runs.
     */
    var viewModel: MVPSwitcherCellViewModel? = null

    constructor(itemView: View, themeManager: MPThemeManager) : super(itemView, null, themeManager) {
        layout = itemView.findViewById(R.id.layout)
        segmentedControl = itemView.findViewById(R.id.segmented_control)
    }

    override fun initWithViewModel(viewModel: MVPSwitcherCellViewModel, position: Int) {
        this.viewModel = viewModel
        update()
    }

    override fun update() {
        // The list is cleared before refilling so a recycled control does not keep the previous
        // row's elements. If items is null, both calls are skipped.
        segmentedControl.items?.clear()
        segmentedControl.items?.addAll(viewModel!!.elements)
        // Set after the items are replaced, so the index refers to the new element list.
        segmentedControl.selectedIndex = viewModel!!.selectedIndex
        segmentedControl.visibility = if (viewModel!!.isVisible) View.VISIBLE else View.GONE
        segmentedControl.setCallback(viewModel?.callback)
        // Needs at least four padding entries, which are passed in index order 0 to 3.
        layout.setPadding(
                viewModel!!.padding[0],
                viewModel!!.padding[1],
                viewModel!!.padding[2],
                viewModel!!.padding[3]
        )
    }

}
