/*
 * Binds an MVPGuideObjectFormatAmountViewModel onto the inherited amount row. initWithViewModel
 * stores the model and its list position, then calls update. update copies every display field
 * from the model into the view. It then wires the row click, one swipe-menu item per drawable, an
 * amount text watcher and an optional amount click listener to the model's handlers. Every
 * callback reads the model and index when it fires, not when it is wired. applyCurrentTheme runs
 * update after the base theming, so the model's values are applied last.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.calculatorKeyboard.GuideObjectFormatAmountListItemViewHolder
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPGuideObjectFormatAmountViewModel

class MVPGuideObjectFormatAmountListItemViewHolder(
    itemView: View, listener: View.OnClickListener?,
    logger: ILogger, themeManager: MPThemeManager, currencyProvider: ICurrencyProvider, formatter: MPNumberFormatter,
    iconManager: MPIconManager
) : GuideObjectFormatAmountListItemViewHolder(
    itemView, listener, logger, themeManager, currencyProvider, formatter, iconManager
), IMVPBaseListItemViewHolder<MVPGuideObjectFormatAmountViewModel> {

    /**
     * Read by update and by every callback, so initWithViewModel must run before update or
     * applyCurrentTheme, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var model: MVPGuideObjectFormatAmountViewModel
    /**
     * Passed to onAmountChanged so the handler can tell which row's amount was edited.
     */
    var index = 0

    override fun initWithViewModel(viewModel: MVPGuideObjectFormatAmountViewModel, position: Int) {
        model = viewModel
        index = position
        update()
    }

    override fun update() {
        // Cleared first because the loop below adds items on every update.
        clearMenuItems()

        // Configure view
        setTitle(model.title)
        setTitleColor(model.titleColor)
        setIcon(model.icon)
        // 0 and 8 are View.VISIBLE and View.GONE.
        setIconVisibility(if (model.iconVisibility) 0 else 8)
        configureCurrency(model.currencyPK)
        configureAmount(model.amount)
        setAmountDisabled(!model.amountEnabled)
        setDisabled(!model.isEnabled)
        setAmountVisibility(if (model.amountVisibility) 0 else 8)
        setButtonsViewVisible(model.menuVisibility)
        setOnClickListener { if (model.handler != null) model.handler?.onClick() }
        // i is the zero-based drawable position, so a tap on the second button reports
        // onSwipeMenuButtonClick(1).
        for ((i, drawable) in model.menuButtonDrawables.withIndex()) {
            addMenuItem(MPSwipeListItemViewHolder.SwipeMenuItem(drawable) { if (model.handler != null) model.handler!!.onSwipeMenuButtonClick(i) })
        }
        // Added after configureAmount, so the amount set earlier in this pass is not reported by
        // this watcher. Each later edit sends getAmountForBalance() with the row index.
        addAmountTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (model.amountHandler != null) model.amountHandler!!.onAmountChanged(getAmountForBalance(), index)
            }
        })
        // With no handler, null is passed. Otherwise the listener checks again at click time,
        // because amountClickHandler can be null by then.
        if (model.amountClickHandler == null) addAmountOnClickListener(null)
        else addAmountOnClickListener(View.OnClickListener {
            if (model.amountClickHandler != null) model.amountClickHandler!!.onAmountClick()
        })
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        update()
    }
}
