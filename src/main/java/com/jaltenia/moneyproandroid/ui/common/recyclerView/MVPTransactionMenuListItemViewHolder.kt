/*
 * Binds a row of transaction menu buttons (description, image, check number, payee, class type) to
 * a view model. initWithViewModel stores the model and runs update. update sets a click listener
 * on each of the five buttons; each one calls the handler on the model, or does nothing when the
 * handler is null. It then sets each button's visibility, passes the five "exist" flags to
 * configure, and enables or disables the buttons together.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.TransactionMenuListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionMenuListItemViewModel

class MVPTransactionMenuListItemViewHolder(itemView: View, listener: View.OnClickListener?, themeManager: MPThemeManager) : TransactionMenuListItemViewHolder(itemView, listener, themeManager), IMVPBaseListItemViewHolder<MVPTransactionMenuListItemViewModel> {
    /**
     * Must be set through initWithViewModel before update runs, or access throws.
     */
    lateinit var model: MVPTransactionMenuListItemViewModel

    override fun initWithViewModel(viewModel: MVPTransactionMenuListItemViewModel, position: Int) {
        this.model = viewModel
        update()
    }

    override fun update() {
        // Listeners are set again on every update. They read model when clicked, so they follow
        // the current model.
        setDescriptionButtonOnClickListener {
            this.model.handler?.onDescriptionButtonClick()
        }
        setImageButtonOnClickListener {
            this.model.handler?.onImageButtonClick()
        }
        setCheckNumberButtonOnClickListener {
            this.model.handler?.onCheckButtonClick()
        }
        setPayeeButtonOnClickListener{
            this.model.handler?.onPayeeButtonClick()
        }
        setClassTypeButtonOnClickListener{
            this.model.handler?.onClassTypeButtonClick()
        }

        // A false flag maps to GONE rather than INVISIBLE, so a hidden button takes up no layout
        // space.
        this.setDescriptionButtonVisibility(if (this.model.descriptionButtonVisibility) View.VISIBLE else View.GONE)
        this.setImageButtonVisibility(if (this.model.imageButtonVisibility) View.VISIBLE else View.GONE)
        this.setCheckNumberButtonVisibility(if (this.model.checkButtonVisibility) View.VISIBLE else View.GONE)
        this.setPayeeButtonVisibility(if (this.model.payeeButtonVisibility) View.VISIBLE else View.GONE)
        this.setClassTypeButtonVisibility(if (this.model.classTypeButtonVisibility) View.VISIBLE else View.GONE)
        // The flags go in the same order as the buttons above: description, image, check, payee,
        // class type.
        this.configure(
            this.model.descriptionExist, this.model.imageExist, this.model.checkExist, this.model.payeeExist, this.model.classTypeExist
        )
        this.setButtonsEnabled(this.model.buttonsEnabled)
    }
}
