/*
 * Binds an amount-entry view model to the inherited formatted-amount row. initWithViewModel stores
 * the model, adds a text watcher only on the first bind and calls update, which writes the title,
 * amount, enabled state and currency into the view. User edits flow back through the watcher to
 * the model's handler as the value returned by getAmount. The injectable Factory bundles the
 * theme, logger, formatter and currency provider, so callers pass only the view and an optional
 * listener.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFormatAmountListItemViewModel
import javax.inject.Inject

class MVPFormatAmountListItemViewHolder(
    itemView: View,
    listener: View.OnClickListener?,
    logger: ILogger,
    themeManager: MPThemeManager,
    formatter: MPNumberFormatter,
    currencyProvider: ICurrencyProvider
) :
    FormatAmountListItemViewHolder(itemView, listener, logger, themeManager, formatter, currencyProvider),
    IMVPBaseListItemViewHolder<MVPFormatAmountListItemViewModel> {

    lateinit var model: MVPFormatAmountListItemViewModel

    /**
     * Keeps a recycled holder from piling up watchers. Without it, every rebind would add another
     * watcher, and one edit would report the change once per bind.
     */
    private var watcherAdded = false

    override fun initWithViewModel(viewModel: MVPFormatAmountListItemViewModel, position: Int) {
        model = viewModel

        if (!watcherAdded) {
        watcherAdded = true
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Reads model when the text changes, so only the currently bound model is
                // notified; nothing happens while its handler is null.
                model.handler?.onAmountChanged(getAmount())
            }
        })
        }

        update()
    }

    override fun update() {
        setTitle(model.title)
        setAmount(model.amount, 2)
        // The base method takes a disabled flag, hence the inversion of amountEnabled.
        setAmountDisabled(!model.amountEnabled)
        configureCurrency(model.currencyPK)
    }

    class Factory @Inject constructor(
        private val themeManager: MPThemeManager,
        private val logger: ILogger,
        private val formatter: MPNumberFormatter,
        private val currencyProvider: ICurrencyProvider
    ) {
        /**
         * listener defaults to null for rows that need no click handling.
         */
        fun create(itemView: View, listener: View.OnClickListener? = null): MVPFormatAmountListItemViewHolder =
            MVPFormatAmountListItemViewHolder(itemView, listener, logger, themeManager, formatter, currencyProvider)
    }
}
