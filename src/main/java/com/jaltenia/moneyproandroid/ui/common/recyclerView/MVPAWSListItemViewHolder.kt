/*
 * Binds an MVPAWSListItemViewModel to an AWS list row: initWithViewModel stores the model, routes
 * row clicks to its handler and calls update, which copies the title, text, text colour and error
 * indicator onto the view.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.ui.aws.holders.AWSListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPAWSListItemViewModel

class MVPAWSListItemViewHolder(
    itemView: View,
    listener: View.OnClickListener?,
    logger: ILogger,
    themeManager: MPThemeManager,
) : AWSListItemViewHolder(itemView, listener, logger, themeManager), IMVPBaseListItemViewHolder<MVPAWSListItemViewModel> {

    /**
     * Set only by initWithViewModel; calling update before that throws, because the lateinit is
     * still unset.
     */
    private lateinit var model: MVPAWSListItemViewModel

    override fun initWithViewModel(viewModel: MVPAWSListItemViewModel, position: Int) {
        model = viewModel
        // The lambda reads model at click time, so a null handler makes the click do nothing.
        setOnClickListener { model.handler?.onClick() }
        update()
    }

    override fun update() {
        setTitleSigned(model.title)
        setTextSigned(model.text)
        setTextColorSigned(model.textColor)
        setErrorIndicatorVisibility(if (model.errorIndicatorVisible) View.VISIBLE else View.GONE)
    }
}
