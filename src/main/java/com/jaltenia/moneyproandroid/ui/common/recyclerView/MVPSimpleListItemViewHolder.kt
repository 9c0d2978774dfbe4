package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleListItemViewModel

class MVPSimpleListItemViewHolder : SimpleListItemViewHolder, IMVPBaseListItemViewHolder<MVPSimpleListItemViewModel> {
    private lateinit var model: MVPSimpleListItemViewModel

    constructor(itemView: View?, listener: View.OnClickListener?, logger: ILogger, themeManager: MPThemeManager)
            : super(itemView, listener, logger, themeManager)

    override fun initWithViewModel(viewModel: MVPSimpleListItemViewModel, position: Int) {
        model = viewModel
        // A reused holder must drop the previous row's click handler, so a model without a handler
        // clears the listener.
        viewModel.getHandler() ?.let { handler ->
            setOnClickListener { handler.onClick() }
        } ?: setOnClickListener(null)
        // Same clearing rule for the disclosure indicator, so a recycled row never fires another
        // row's handler.
        model.getDisclosureIndicatorHandler() ?.let { disclosureIndicatorHandler ->
            setDisclosureIndicatorOnClickListener { disclosureIndicatorHandler.onClick() }
        } ?: setDisclosureIndicatorOnClickListener(null)
        update()
    }

    /**
     * Rereads every field from the model. Calling it before initWithViewModel throws, because
     * model is lateinit.
     */
    override fun update() {
        setTitle(model.getTitle())
        setSubtitle(model.getSubtitle())
        setHint(model.getHint())
        setDetail(model.getDetail())
        titleColor = model.getTitleTextColor()
        subtitleTextColor = model.getSubtitleTextColor()
        detailTextColor = model.getDetailTextColor()
        hintTextColor = model.getHintTextColor()
        // GONE rather than INVISIBLE, so hidden rows take no space.
        subtitleVisibility = if (model.getSubtitleVisible()) View.VISIBLE else View.GONE
        hintVisibility = if (model.getHintVisible()) View.VISIBLE else View.GONE
        setCheckbox(model.getCheckbox())
        titleIcon = model.getTitleIcon()
        detailIcon = model.getDetailIcon()
        setDisclosureIndicator(model.getDisclosureIndicator())
        disclosureIndicatorVisibility = if (model.getDisclosureIndicatorVisible()) View.VISIBLE else View.GONE
        // The padding array must have at least four entries, else this throws
        // IndexOutOfBoundsException.
        setDisclosureIndicatorPadding(model.getDisclosureIndicatorPadding()[0] ,
                model.getDisclosureIndicatorPadding()[1] ,
                model.getDisclosureIndicatorPadding()[2] ,
                model.getDisclosureIndicatorPadding()[3])
        errorIndicatorVisibility = if (model.getErrorIndicatorVisible()) View.VISIBLE else View.GONE

        setDisabled(!model.getEnabled())
        isLoadingMode = model.isLoading
    }

}
