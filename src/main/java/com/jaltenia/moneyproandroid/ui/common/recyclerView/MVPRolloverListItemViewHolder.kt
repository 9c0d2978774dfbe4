/*
 * Fills a rollover row from its view model by setting its title and detail, and its padding when
 * the model supplies padding.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.RolloverListItemViewHolder
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPRolloverListItemViewModel

class MVPRolloverListItemViewHolder (
    itemView: View?,
    logger: ILogger,
    themeManager: MPThemeManager
) : RolloverListItemViewHolder (
    itemView!!,
    logger,
    themeManager
) , IMVPBaseListItemViewHolder<MVPRolloverListItemViewModel> {

    private lateinit var model: MVPRolloverListItemViewModel

    override fun initWithViewModel(viewModel: MVPRolloverListItemViewModel, position: Int) {
        this.model = viewModel

        update()
    }

    override fun update() {
        setTitle(model.title)
        setDetail(model.detail)
        // padding needs at least four entries, passed in index order 0 to 3; when it is null the
        // current padding is left unchanged.
        model.padding?.let { setPadding(it[0], it[1], it[2], it[3])}
    }
}
