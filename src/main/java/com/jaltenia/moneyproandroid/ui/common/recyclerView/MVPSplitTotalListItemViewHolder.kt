/*
 * Binds the split total row to its view model, mapping the model's boolean flags onto the
 * visibility and disabled state of the inherited views. The add button and the whole row both call
 * the same handler method, onAddButtonClick, and update replaces both listeners each time it runs.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.content.Context
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.SplitTotalListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSplitTotalListItemViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

class MVPSplitTotalListItemViewHolder (
    itemView: View,
    listener: View.OnClickListener?,
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    themeManager: MPThemeManager,
    formatter: MPNumberFormatter,
    defaultCurrencyProvider: IDefaultCurrencyProvider
) : SplitTotalListItemViewHolder(
    itemView,
    listener,
    applicationContext,
    logger,
    themeManager,
    formatter,
    defaultCurrencyProvider
),
    IMVPBaseListItemViewHolder<MVPSplitTotalListItemViewModel> {

    /**
     * Public and lateinit; calling update before initWithViewModel throws because the model is
     * uninitialized.
     */
    lateinit var model: MVPSplitTotalListItemViewModel

    override fun initWithViewModel(viewModel: MVPSplitTotalListItemViewModel, position: Int) {
        this.model = viewModel
        update()
    }

    override fun update() {
        setTitle(model.title)
        // INVISIBLE rather than GONE, so a hidden add button or title keeps its space and the row
        // layout does not shift.
        setAddButtonVisibility(if (model.addButtonVisibility) View.VISIBLE else View.INVISIBLE)
        setTitleVisibility(if (model.titleVisibility) View.VISIBLE else View.INVISIBLE)
        // Inverted because the base class takes a disabled flag, while the model holds an enabled
        // flag.
        setDisabled(!model.enabled)

        setAddButtonOnClickListener {
            model.handler?. onAddButtonClick()
        }
        // Row taps also call onAddButtonClick, so a tap anywhere on the row reaches the same
        // handler method as the add button.
        setOnClickListener {
            model.handler?. onAddButtonClick()
        }
    }
}
