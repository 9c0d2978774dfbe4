/*
 * Binds an MVPPayeeViewModel onto PayeeListItemViewHolder, passing null as the base click
 * listener. update sets the name, delete button visibility and accessory image. It then
 * re-registers the row click and delete button listeners, which forward to the view model's
 * handler.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.PayeeListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPPayeeViewModel

class MVPPayeeListItemViewHolder(
    itemView: View,
    logger: ILogger,
    themeManager: MPThemeManager
) : PayeeListItemViewHolder(
    itemView,
    null,
    logger,
    themeManager
), IMVPBaseListItemViewHolder<MVPPayeeViewModel> {

    /**
     * Must be set by initWithViewModel before update runs.
     */
    private lateinit var viewModel: MVPPayeeViewModel

    override fun initWithViewModel(viewModel: MVPPayeeViewModel, position: Int) {
        this.viewModel = viewModel
        update()
    }

    override fun update() {
        setTitle(viewModel.name)
        setDeleteButtonVisibility(viewModel.deleteButtonVisibility)
        setAccessoryImage(viewModel.accessoryImage)
        // Both lambdas read viewModel.handler at click time, so a null handler makes the tap do
        // nothing.
        setOnClickListener { if (viewModel.handler != null) viewModel.handler?.onClick() }
        setDeleteButtonOnClickListener { if (viewModel.handler != null) viewModel.handler?.onDeleteButtonClick() }
    }
}
