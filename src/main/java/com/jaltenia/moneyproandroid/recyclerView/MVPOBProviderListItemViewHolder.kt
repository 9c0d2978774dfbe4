/*
 * Adapts the online banking provider row to the MVP list. It keeps a view model, draws its
 * provider through the inherited `configure`, and sends row clicks to the model's handler.
 */
package com.jaltenia.moneyproandroid.recyclerView

import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPOBProviderListItemViewModel
import onlineBanking.recyclerView.OBProviderListItemViewHolder

class MVPOBProviderListItemViewHolder(
    itemView: View,
    logger: ILogger,
    themeManager: MPThemeManager
) : OBProviderListItemViewHolder(itemView, null, logger, themeManager), IMVPBaseListItemViewHolder<MVPOBProviderListItemViewModel> {

    /**
     * Stays null until `initWithViewModel` runs. The click listener also reads this field.
     */
    private var model: MVPOBProviderListItemViewModel? = null

    /**
     * Stores the model before calling `update`, because `update` reads it back from the field.
     */
    override fun initWithViewModel(viewModel: MVPOBProviderListItemViewModel, position: Int) {
        model = viewModel
        update()
    }

    override fun update() {
        this.model?.let {
            this.model?.provider?.let { provider ->
                configure(provider)
            }
        }

        // The listener is set even when the model or provider is null. It reads `model` when the
        // click happens, so it always uses the handler of the latest bound model.
        setOnClickListener {
            this.model?.handler?.onClick()
        }
    }
}
