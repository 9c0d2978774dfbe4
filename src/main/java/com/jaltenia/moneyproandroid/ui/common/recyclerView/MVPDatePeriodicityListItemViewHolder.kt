/*
 * Binds a date/periodicity view model to the inherited row that has date, time and periodicity
 * controls. initWithViewModel stores the model, connects the three controls' clicks to the model's
 * handler and then calls update. update can run again at any time to re-sync texts, colors,
 * enabled and clickable states, visibility, drawables and alpha from the current model. The
 * constructor listener is passed straight to the base class.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.DatePeriodicityListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDatePeriodicityListItemViewModel

class MVPDatePeriodicityListItemViewHolder(
    itemView: View,
    listener: View.OnClickListener?,
    themeManager: MPThemeManager
) :
    DatePeriodicityListItemViewHolder(itemView, listener, themeManager),
    IMVPBaseListItemViewHolder<MVPDatePeriodicityListItemViewModel> {
    lateinit var model: MVPDatePeriodicityListItemViewModel

    override fun initWithViewModel(viewModel: MVPDatePeriodicityListItemViewModel, position: Int) {
        model = viewModel

        // Each lambda looks up model at tap time, so a rebind only needs to swap the model. A null
        // handler ignores the tap.
        setTimeOnClickListener { model.handler?.onTimeClick() }
        setDateOnClickListener { model.handler?.onDateClick() }
        setPeriodicityOnClickListener { model.handler?.onPeriodicityClick() }

        update()
    }

    override fun update() {
        setDateButtonText(model.dateText)
        setTimeButtonText(model.timeText)
        setPeriodicityText(model.periodicityText)
        setPeriodicityTextColor(model.periodicityTextColor)
        setDateButtonTextColor(model.dateTextColor)
        setTimeButtonTextColor(model.timeTextColor)
        setPeriodicityEnabled(model.periodicityEnabled)
        setDateButtonEnabled(model.dateButtonEnabled)
        setTimeButtonEnabled(model.timeButtonEnabled)
        setPeriodicityClickable(model.periodicityClickable)
        // false uses GONE, so the periodicity view takes no space.
        setPeriodicityVisibility(if (model.periodicityVisibility) View.VISIBLE else View.GONE)
        // Drawables are applied only when the array exists and has exactly four entries. Otherwise
        // the view keeps whatever drawables it already had.
        if (model.periodicityCompoundDrawablesWithIntrinsicBounds != null && model.periodicityCompoundDrawablesWithIntrinsicBounds!!.size == 4) {
            setPeriodicityCompoundDrawablesWithIntrinsicBounds(model.periodicityCompoundDrawablesWithIntrinsicBounds)
        }
        // The base method takes a disabled flag, so itemEnabled is inverted here.
        setDisabled(!model.itemEnabled)
        setAlpha(model.itemAlpha)
    }
}
