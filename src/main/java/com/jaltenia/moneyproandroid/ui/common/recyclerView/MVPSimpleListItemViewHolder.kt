/*
 * Binds an MVPSimpleListItemViewModel to a simple list row. initWithViewModel stores the model,
 * wires the row and disclosure-indicator clicks to the model's handlers, and then calls update.
 * update copies every text, colour, icon, visibility, padding, enabled and loading value from the
 * stored model into the row. initWithViewModel must run before update, because update reads the
 * lateinit model.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleListItemViewModel

class MVPSimpleListItemViewHolder : SimpleListItemViewHolder, IMVPBaseListItemViewHolder<MVPSimpleListItemViewModel> {
    /**
     * Set only by initWithViewModel. Calling update before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: MVPSimpleListItemViewModel

    constructor(itemView: View?, listener: View.OnClickListener?, logger: ILogger, themeManager: MPThemeManager)
            : super(itemView, listener, logger, themeManager)

    override fun initWithViewModel(viewModel: MVPSimpleListItemViewModel, position: Int) {
        model = viewModel
        // A missing handler clears the listener explicitly, so a recycled holder does not keep the
        // click action of the row it showed before.
        viewModel.handler ?.let { handler ->
            setOnClickListener { handler.onClick() }
        } ?: setOnClickListener(null)
        model.disclosureIndicatorHandler ?.let { disclosureIndicatorHandler ->
            setDisclosureIndicatorOnClickListener { disclosureIndicatorHandler.onClick() }
        } ?: setDisclosureIndicatorOnClickListener(null)
        // Listeners are wired once per bind. After the model changes, update can be called again
        // to re-apply only the visual state.
        update()
    }

    override fun update() {
        setTitle(model.title)
        setSubtitle(model.subtitle)
        setHint(model.hint)
        setDetail(model.detail)
        setTitleColor(model.titleTextColor)
        setSubtitleTextColor(model.subtitleTextColor)
        setDetailTextColor(model.detailTextColor)
        setHintTextColor(model.hintTextColor)
        setSubtitleVisibility(if (model.subtitleVisible) View.VISIBLE else View.GONE)
        setHintVisibility(if (model.hintVisible) View.VISIBLE else View.GONE)
        setCheckbox(model.checkbox)
        setTitleIcon(model.titleIcon)
        setDetailIcon(model.detailIcon)
        setDisclosureIndicator(model.disclosureIndicator)
        setDisclosureIndicatorVisibility(if (model.disclosureIndicatorVisible) View.VISIBLE else View.GONE)
        // The padding array is read by index 0 to 3, so it needs at least four entries or this
        // throws ArrayIndexOutOfBoundsException.
        setDisclosureIndicatorPadding(model.disclosureIndicatorPadding[0] ,
                model.disclosureIndicatorPadding[1] ,
                model.disclosureIndicatorPadding[2] ,
                model.disclosureIndicatorPadding[3])
        setErrorIndicatorVisibility(if (model.errorIndicatorVisible) View.VISIBLE else View.GONE)

        // The model stores an enabled flag, but the row takes a disabled flag, so the value is
        // inverted.
        setDisabled(!model.enabled)
        setLoadingMode(model.isLoading)
    }

}
