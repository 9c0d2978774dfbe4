/*
 * Binds an attachments view model to the inherited attachments row. initWithViewModel stores the
 * model and calls update, which passes the model's attachments to configure and sends picture taps
 * back to the model's handler. The nested Factory keeps the shared dependencies, so callers only
 * supply the inflated item view.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.content.Context
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.AttachmentsListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPAttachmentsListItemViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

class MVPAttachmentsListItemViewHolder(
    itemView: View,
    applicationContext: Context,
    logger: ILogger,
    themeManager: MPThemeManager
) :
    AttachmentsListItemViewHolder(itemView, applicationContext, logger, themeManager),
    IMVPBaseListItemViewHolder<MVPAttachmentsListItemViewModel> {
    /**
     * Only initWithViewModel assigns this field, so calling update first throws because the
     * lateinit field is still uninitialized.
     */
    lateinit var model: MVPAttachmentsListItemViewModel

    override fun initWithViewModel(viewModel: MVPAttachmentsListItemViewModel, position: Int) {
        model = viewModel
        update()
    }

    override fun update() {
        // The lambda reads model when the tap happens, so the most recently bound model gets the
        // tap. A null view passes a null id, and a null handler drops the tap.
        configure(model.attachments) { v ->
            model.handler?.onPictureClick(v?.id)
        }
    }

    class Factory(
        @ApplicationContext private val applicationContext: Context,
        private val logger: ILogger,
        private val themeManager: MPThemeManager
    ) {
        fun create(itemView: View): MVPAttachmentsListItemViewHolder =
            MVPAttachmentsListItemViewHolder(itemView, applicationContext, logger, themeManager)
    }
}
