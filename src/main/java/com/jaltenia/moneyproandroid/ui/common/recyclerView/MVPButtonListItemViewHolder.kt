/*
 * Binds a button view model to the inherited button row. initWithViewModel stores the model,
 * attaches one click listener and then calls update, which copies the model's text, styling,
 * visibility, enabled flags and padding onto the view. Sentinel values (-1, null) let a model
 * leave some button properties as they already are.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPButtonListItemViewModel

class MVPButtonListItemViewHolder(
    itemView: View,
    themeManager: MPThemeManager
) :
    ButtonListItemViewHolder(itemView, themeManager),
    IMVPBaseListItemViewHolder<MVPButtonListItemViewModel> {

    lateinit var model: MVPButtonListItemViewModel

    override fun initWithViewModel(viewModel: MVPButtonListItemViewModel, position: Int) {
        model = viewModel

        // The listener reads model on each click, so it forwards to the latest bound model and
        // does nothing while handler is null.
        setButtonOnClickListener { model.handler?.onButtonClick() }

        update()
    }

    override fun update() {
        setButtonText(model.text)
        setButtonTextSize(model.textSize)
        setButtonBackground(model.background)
        setButtonTextColor(model.textColor)
        // icon needs at least two entries; the first two are passed in order.
        setButtonIcon(model.icon[0], model.icon[1])
        // -1 means the model sets no paint flags, so the current flags stay. Gravity below uses
        // the same sentinel.
        if (model.paintFlag != -1) {
            setButtonPaintFlags(model.paintFlag)
        }
        if (model.typeface != null) {
            setButtonTypeface(model.typeface)
        }
        // false maps to GONE, so the hidden button also gives up its layout space.
        setButtonVisibility(if (model.visibility) View.VISIBLE else View.GONE)
        if (model.gravity != -1) {
            setButtonGravity(model.gravity)
        }
        // When buttonPadding is present, all four entries must be non-null and are passed by index
        // 0 to 3.
        model.buttonPadding?.let { padding -> setButtonPadding(padding[0]!!, padding[1]!!, padding[2]!!, padding[3]!!) }

        setEnabled(model.enabled)

        setButtonEnabled(model.buttonEnabled)

        // This row padding is separate from the button padding above and is skipped when null.
        model.padding?.let { padding -> setPadding(padding[0], padding[1], padding[2], padding[3]) }
    }
}
